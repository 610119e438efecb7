/*
 * Runs one totals-by-document-type query as a ShiftTask. The constructor keeps the type list, the
 * TotalsType and the period, and call() passes them to the client's connection in that order. It
 * returns a TransactionHistory cursor that the caller reads with next().
 */
package unnamed;

import java.util.List;

/**
 * Sumy wedlug rodzajow dokumentow.
 */
class TotalsForDocumentsTask extends ShiftTask<TransactionHistory> {
	private final List<ProductId> documentTypes;
	private final TotalsType type;
	private final DateTime from;
	private final DateTime to;

	TotalsForDocumentsTask(ShiftServiceClient client, WaitHandle handle, List<ProductId> documentTypes, TotalsType type, DateTime from, DateTime to) {
		super(client, handle);
		this.documentTypes = documentTypes;
		this.type = type;
		this.from = from;
		this.to = to;
	}

	@Override
	TransactionHistory call() throws ServiceException {
		return client.connection.totalsForDocuments(documentTypes, type, from, to);
	}
}
