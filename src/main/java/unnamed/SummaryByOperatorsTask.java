/*
 * Runs one summary-by-operators query as a ShiftTask. The constructor stores the period and the
 * operator list, and call() passes them unchanged to the client's connection. It returns a
 * TransactionHistory cursor that the caller steps through with next().
 */
package unnamed;

import java.util.List;

/**
 * Zestawienie wedlug operatorow.
 */
class SummaryByOperatorsTask extends ShiftTask<TransactionHistory> {
	private final DateTime from;
	private final DateTime to;
	private final List<ProductId> operators;

	SummaryByOperatorsTask(ShiftServiceClient client, WaitHandle handle, DateTime from, DateTime to, List<ProductId> operators) {
		super(client, handle);
		this.from = from;
		this.to = to;
		this.operators = operators;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.summaryByOperators(from, to, operators);
	}
}
