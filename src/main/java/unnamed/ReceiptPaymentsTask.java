/*
 * Reads the payment rows of one receipt as an array through the client's connection.
 */
package unnamed;

/**
 * Platnosci paragonu.
 */
class ReceiptPaymentsTask extends ShiftTask<ReceiptPayment[]> {
	private final ProductId receiptId;

	ReceiptPaymentsTask(ShiftServiceClient client, ProductId receiptId, WaitHandle handle) {
		super(client, handle);
		this.receiptId = receiptId;
	}

	@Override
	ReceiptPayment[] call() throws ServiceException {
		return client.connection.readReceiptPayments(receiptId);
	}
}
