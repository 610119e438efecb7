/*
 * Runs one summary-by-payment-form query as a ShiftTask. The constructor stores the period and the
 * payment form list, and call() passes them unchanged to the client's connection. It returns a
 * TransactionHistory cursor that the caller steps through with next().
 */
package unnamed;

import java.util.List;

/**
 * Zestawienie wedlug form platnosci.
 */
class SummaryByPaymentsTask extends ShiftTask<TransactionHistory> {
	private final DateTime from;
	private final DateTime to;
	private final List<ProductId> paymentForms;

	SummaryByPaymentsTask(ShiftServiceClient client, WaitHandle handle, DateTime from, DateTime to, List<ProductId> paymentForms) {
		super(client, handle);
		this.from = from;
		this.to = to;
		this.paymentForms = paymentForms;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.summaryByPayments(from, to, paymentForms);
	}
}
