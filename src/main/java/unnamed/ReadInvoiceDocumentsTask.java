/*
 * Forwards the document kind and a from/to range to the backend's readInvoiceDocuments and returns
 * the record set it gives.
 */
package unnamed;

/** Zadanie PaymentFormService: czyta faktury z okresu; zwalnia oczekujacego po zakonczeniu. */
class ReadInvoiceDocumentsTask extends ReceiptServiceTask<RecordSet> {
	private final DocumentKind kind;
	private final DateTime from;
	private final DateTime to;

	/**
	 * The arguments are stored as given and reach the backend only when call runs.
	 */
	ReadInvoiceDocumentsTask(PaymentFormService owner, DocumentKind kind, DateTime from, DateTime to, Waiter waiter) {
		super(owner, waiter);
		this.kind = kind;
		this.from = from;
		this.to = to;
	}

	@Override
	RecordSet call() throws ServiceException {
		return owner.backend.readInvoiceDocuments(kind, from, to);
	}
}
