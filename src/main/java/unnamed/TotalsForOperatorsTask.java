/*
 * Runs one totals-by-operators query as a ShiftTask. The constructor keeps the operator list, the
 * TotalsType and the period, and call() passes them to the client's connection in that order. It
 * returns a TransactionHistory cursor that the caller reads with next().
 */
package unnamed;

import java.util.List;

/**
 * Sumy wedlug operatorow.
 */
class TotalsForOperatorsTask extends ShiftTask<TransactionHistory> {
	private final List<ProductId> operators;
	private final TotalsType type;
	private final DateTime from;
	private final DateTime to;

	TotalsForOperatorsTask(ShiftServiceClient client, WaitHandle handle, List<ProductId> operators, TotalsType type, DateTime from, DateTime to) {
		super(client, handle);
		this.operators = operators;
		this.type = type;
		this.from = from;
		this.to = to;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.totalsForOperators(operators, type, from, to);
	}
}
