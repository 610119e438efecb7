/*
 * Reads the start and end of an operator's latest shift as a single RuleRecord through the
 * client's connection, run as a ShiftTask.
 */
package unnamed;

/**
 * Poczatek i koniec ostatniej zmiany operatora.
 */
class ShiftTimesTask extends ShiftTask<RuleRecord> {
	private final ProductId operatorId;

	ShiftTimesTask(ShiftServiceClient client, ProductId operatorId, WaitHandle handle) {
		super(client, handle);
		this.operatorId = operatorId;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return client.connection.readShiftTimes(operatorId);
	}
}
