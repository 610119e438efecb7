/*
 * Reads the status (OPEN, CLOSED or SETTLED) of an operator's latest shift through the client's
 * connection, run as a ShiftTask.
 */
package unnamed;

/**
 * Status ostatniej zmiany operatora.
 */
class ShiftStatusTask extends ShiftTask<ShiftStatus> {
	private final ProductId operatorId;

	ShiftStatusTask(ShiftServiceClient client, ProductId operatorId, WaitHandle handle) {
		super(client, handle);
		this.operatorId = operatorId;
	}

	@Override
	ShiftStatus call() throws ServiceException {
		return client.connection.readShiftStatus(operatorId);
	}
}
