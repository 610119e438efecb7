/*
 * Shift service task that asks the client's connection for the documents of one operator between
 * from and to and returns them as a TransactionHistory.
 */
package unnamed;

/**
 * Dokumenty operatora z okresu.
 */
class DetailsByOperatorTask extends ShiftTask<TransactionHistory> {
	private final DateTime from;
	private final DateTime to;
	private final ProductId operatorId;

	DetailsByOperatorTask(ShiftServiceClient client, WaitHandle handle, DateTime from, DateTime to, ProductId operatorId) {
		super(client, handle);
		this.from = from;
		this.to = to;
		this.operatorId = operatorId;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.detailsByOperator(from, to, operatorId);
	}
}
