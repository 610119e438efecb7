/*
 * A ShiftTask returning the record that client.connection.readOperator gives for the stored id.
 * Its constructor takes the id before the handle, unlike the sibling tasks.
 */
package unnamed;

/**
 * Rekord operatora.
 */
class OperatorTask extends ShiftTask<RuleRecord> {
	private final ProductId operatorId;

	OperatorTask(ShiftServiceClient client, ProductId operatorId, WaitHandle handle) {
		super(client, handle);
		this.operatorId = operatorId;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return client.connection.readOperator(operatorId);
	}
}
