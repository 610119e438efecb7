/*
 * A ShiftTask that forwards the document type to client.connection.operatorTotals and returns that
 * history. It mirrors OperatorDetailsTask and differs only in the connection method it calls.
 */
package unnamed;

/**
 * Sumy operatorow dla rodzaju dokumentu.
 */
class OperatorTotalsTask extends ShiftTask<TransactionHistory> {
	private final ProductId documentType;

	OperatorTotalsTask(ShiftServiceClient client, WaitHandle handle, ProductId documentType) {
		super(client, handle);
		this.documentType = documentType;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.operatorTotals(documentType);
	}
}
