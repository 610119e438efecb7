/*
 * Reads, through the shift service client's connection, one operator's shifts that have the given
 * status, as the result of a ShiftTask.
 */
package unnamed;

/**
 * Zmiany operatora o podanym statusie.
 */
class CashierShiftStatusTask extends ShiftTask<RecordList> {
	private final ProductId operatorId;
	private final ShiftStatus status;

	CashierShiftStatusTask(ShiftServiceClient client, ProductId operatorId, ShiftStatus status, WaitHandle handle) {
		super(client, handle);
		this.operatorId = operatorId;
		this.status = status;
	}

	@Override
	RecordList call() throws ServiceException {
		return client.connection.readCashierShifts(operatorId, status);
	}
}
