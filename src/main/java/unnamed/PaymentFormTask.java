/*
 * Reads one payment form record through the client's connection, using the id fixed at
 * construction. The client and wait handle go to the ShiftTask base.
 */
package unnamed;

/**
 * Rekord formy platnosci.
 */
class PaymentFormTask extends ShiftTask<RuleRecord> {
	private final ProductId paymentFormId;

	PaymentFormTask(ShiftServiceClient client, ProductId paymentFormId, WaitHandle handle) {
		super(client, handle);
		this.paymentFormId = paymentFormId;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return client.connection.readPaymentForm(paymentFormId);
	}
}
