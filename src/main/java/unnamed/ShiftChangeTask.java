/*
 * Asks the client's connection for the shift change of an operator that covers a given moment. In
 * this constructor the handle comes last, unlike the other shift tasks.
 */
package unnamed;

/**
 * Zmiana kasjera obejmujaca podana chwile.
 */
class ShiftChangeTask extends ShiftTask<ShiftChange> {
	private final ProductId operatorId;
	private final DateTime shiftDate;

	ShiftChangeTask(ShiftServiceClient client, ProductId operatorId, DateTime shiftDate, WaitHandle handle) {
		super(client, handle);
		this.operatorId = operatorId;
		this.shiftDate = shiftDate;
	}

	@Override
	ShiftChange call() throws ServiceException {
		return client.connection.readShiftChange(operatorId, shiftDate);
	}
}
