/*
 * Runs one summary for a single operator as a ShiftTask. The constructor stores the period and the
 * operator id, and call() passes them unchanged to the client's connection. It returns a
 * TransactionHistory cursor that the caller steps through with next().
 */
package unnamed;

/**
 * Zestawienie operatora wedlug rodzajow dokumentow.
 */
class SummaryByOperatorTask extends ShiftTask<TransactionHistory> {
	private final DateTime from;
	private final DateTime to;
	private final ProductId operatorId;

	SummaryByOperatorTask(ShiftServiceClient client, WaitHandle handle, DateTime from, DateTime to, ProductId operatorId) {
		super(client, handle);
		this.from = from;
		this.to = to;
		this.operatorId = operatorId;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.summaryByOperator(from, to, operatorId);
	}
}
