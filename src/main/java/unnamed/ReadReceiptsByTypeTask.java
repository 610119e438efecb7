package unnamed;

/** Zadanie PaymentFormService: czyta paragony rodzaju z towarami o kodach; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptsByTypeTask extends ReceiptServiceTask<RecordSet> {
	private final DocumentKind kind;
	private final boolean ascending;
	private final String[] barcodes;

	ReadReceiptsByTypeTask(PaymentFormService owner, DocumentKind kind, boolean ascending, String[] barcodes, Waiter waiter) {
		super(owner, waiter);
		this.kind = kind;
		this.ascending = ascending;
		this.barcodes = barcodes;
	}

	@Override
	RecordSet call() throws ServiceException {
		return owner.backend.readReceiptsByType(kind, ascending, barcodes);
	}
}
