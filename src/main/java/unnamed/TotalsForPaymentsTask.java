/*
 * Runs one totals-by-payment-form query as a ShiftTask. The constructor keeps the payment form
 * list, the TotalsType and the period, and call() passes them to the client's connection in that
 * order. It returns a TransactionHistory cursor that the caller reads with next().
 */
package unnamed;

import java.util.List;

/**
 * Sumy wedlug form platnosci.
 */
class TotalsForPaymentsTask extends ShiftTask<TransactionHistory> {
	private final List<ProductId> paymentForms;
	private final TotalsType type;
	private final DateTime from;
	private final DateTime to;

	TotalsForPaymentsTask(ShiftServiceClient client, WaitHandle handle, List<ProductId> paymentForms, TotalsType type, DateTime from, DateTime to) {
		super(client, handle);
		this.paymentForms = paymentForms;
		this.type = type;
		this.from = from;
		this.to = to;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.totalsForPayments(paymentForms, type, from, to);
	}
}
