/*
 * A ShiftTask that passes the stored receipt id to client.connection.readPartialReceiptItems and
 * returns the PartialReceiptItems unchanged. Failures leave as ServiceException.
 */
package unnamed;

/**
 * Pozycje paragonu odebrane czesciowo.
 */
class PartialReceiptItemsTask extends ShiftTask<PartialReceiptItems> {
	private final ProductId receiptId;

	PartialReceiptItemsTask(ShiftServiceClient client, WaitHandle handle, ProductId receiptId) {
		super(client, handle);
		this.receiptId = receiptId;
	}

	@Override
	PartialReceiptItems call() throws ServiceException {
		return client.connection.readPartialReceiptItems(receiptId);
	}
}
