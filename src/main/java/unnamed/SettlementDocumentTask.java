/*
 * Loads one shift settlement document by its document Id over the client's connection and returns
 * it as the task's value.
 */
package unnamed;

/**
 * Dokument rozliczenia zmiany.
 */
class SettlementDocumentTask extends ShiftTask<SettlementDocument> {
	private final ProductId documentId;

	SettlementDocumentTask(ShiftServiceClient client, WaitHandle handle, ProductId documentId) {
		super(client, handle);
		this.documentId = documentId;
	}

	@Override
	SettlementDocument call() throws ServiceException {
		return client.connection.readSettlement(documentId);
	}
}
