/*
 * A ShiftTask that passes the stored receipt id to client.connection.readPaymentFormCounters and
 * returns the counter array unchanged. Failures leave as ServiceException.
 */
package unnamed;

/**
 * Liczniki form platnosci paragonu.
 */
class PaymentFormCountersTask extends ShiftTask<PaymentFormCounter[]> {
	private final ProductId receiptId;

	PaymentFormCountersTask(ShiftServiceClient client, WaitHandle handle, ProductId receiptId) {
		super(client, handle);
		this.receiptId = receiptId;
	}

	@Override
	PaymentFormCounter[] call() throws ServiceException {
		return client.connection.readPaymentFormCounters(receiptId);
	}
}
