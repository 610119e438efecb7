/*
 * Runs one summary-by-document-type query as a ShiftTask. The constructor stores the period and
 * the type list, and call() passes them unchanged to the client's connection. It returns a
 * TransactionHistory cursor that the caller reads with next() before getRecord().
 */
package unnamed;

import java.util.List;

/**
 * Zestawienie wedlug rodzajow dokumentow.
 */
class SummaryByDocumentsTask extends ShiftTask<TransactionHistory> {
	private final DateTime from;
	private final DateTime to;
	private final List<ProductId> documentTypes;

	SummaryByDocumentsTask(ShiftServiceClient client, WaitHandle handle, DateTime from, DateTime to, List<ProductId> documentTypes) {
		super(client, handle);
		this.from = from;
		this.to = to;
		this.documentTypes = documentTypes;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.summaryByDocuments(from, to, documentTypes);
	}
}
