/*
 * Runs one totals-by-shift query as a ShiftTask. The constructor keeps the operator list, the
 * TotalsType and the period, and call() passes them to the client's connection in that order.
 * Unlike the summary tasks, the list and the type come before the dates.
 */
package unnamed;

import java.util.List;

/**
 * Sumy wedlug zmian operatorow.
 */
class TotalsByShiftTask extends ShiftTask<TransactionHistory> {
	private final List<ProductId> operators;
	private final TotalsType type;
	private final DateTime from;
	private final DateTime to;

	TotalsByShiftTask(ShiftServiceClient client, WaitHandle handle, List<ProductId> operators, TotalsType type, DateTime from, DateTime to) {
		super(client, handle);
		this.operators = operators;
		this.type = type;
		this.from = from;
		this.to = to;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.totalsByShift(operators, type, from, to);
	}
}
