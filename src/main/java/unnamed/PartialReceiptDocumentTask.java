/*
 * A ShiftTask that passes the stored document id to client.connection.readPartialReceipt and
 * returns the PartialReceiptDocument unchanged. Failures leave as ServiceException.
 */
package unnamed;

/**
 * Dokument odbioru czesciowego.
 */
class PartialReceiptDocumentTask extends ShiftTask<PartialReceiptDocument> {
	private final ProductId documentId;

	PartialReceiptDocumentTask(ShiftServiceClient client, WaitHandle handle, ProductId documentId) {
		super(client, handle);
		this.documentId = documentId;
	}

	@Override
	PartialReceiptDocument call() throws ServiceException {
		return client.connection.readPartialReceipt(documentId);
	}
}
