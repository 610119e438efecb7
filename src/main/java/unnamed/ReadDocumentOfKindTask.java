package unnamed;

/** Zadanie PaymentFormService: czyta ostatni dokument rodzaju; zwalnia oczekujacego po zakonczeniu. */
class ReadDocumentOfKindTask extends ReceiptServiceTask<RuleRecord> {
	private final DocumentKind kind;

	ReadDocumentOfKindTask(PaymentFormService owner, DocumentKind kind, Waiter waiter) {
		super(owner, waiter);
		this.kind = kind;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readDocument(kind);
	}
}
