/*
 * Reads one document's details. call passes the id and parameters unchanged to readDocumentDetails
 * on the shift client's connection.
 */
package unnamed;

/**
 * Szczegoly dokumentu.
 */
class DocumentDetailsTask extends ShiftTask<DocumentDetails> {
	private final ProductId documentId;
	private final DocumentDetailsParameters parameters;

	DocumentDetailsTask(ShiftServiceClient client, WaitHandle handle, ProductId documentId, DocumentDetailsParameters parameters) {
		super(client, handle);
		this.documentId = documentId;
		this.parameters = parameters;
	}

	@Override
	DocumentDetails call() throws ServiceException {
		return client.connection.readDocumentDetails(documentId, parameters);
	}
}
