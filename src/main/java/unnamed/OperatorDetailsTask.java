/*
 * A ShiftTask whose call forwards the stored document type to client.connection.operatorDetails
 * and returns that history unchanged. Failures leave call as ServiceException.
 */
package unnamed;

/**
 * Sumy operatorow wedlug form platnosci dla rodzaju dokumentu.
 */
class OperatorDetailsTask extends ShiftTask<TransactionHistory> {
	private final ProductId documentType;

	OperatorDetailsTask(ShiftServiceClient client, WaitHandle handle, ProductId documentType) {
		super(client, handle);
		this.documentType = documentType;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.operatorDetails(documentType);
	}
}
