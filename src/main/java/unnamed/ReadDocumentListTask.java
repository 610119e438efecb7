/*
 * Forwards the document kind, the from/to range and the product id to the backend's
 * readDocumentList and returns its record set as the task value.
 */
package unnamed;

/** Zadanie PaymentFormService: czyta liste dokumentow rodzaju z okresu; zwalnia oczekujacego po zakonczeniu. */
class ReadDocumentListTask extends ReceiptServiceTask<RecordSet> {
	private final DocumentKind kind;
	private final DateTime from;
	private final DateTime to;
	private final ProductId productId;

	/**
	 * The waiter comes before productId here, unlike the field order, so callers pass productId
	 * last.
	 */
	ReadDocumentListTask(PaymentFormService owner, DocumentKind kind, DateTime from, DateTime to, Waiter waiter, ProductId productId) {
		super(owner, waiter);
		this.kind = kind;
		this.from = from;
		this.to = to;
		this.productId = productId;
	}

	@Override
	RecordSet call() throws ServiceException {
		return owner.backend.readDocumentList(kind, from, to, productId);
	}
}
