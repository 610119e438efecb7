package unnamed;

/** Zadanie PaymentFormService: zapisuje dokument wydania danego rodzaju (z wplata, gdy jest); zwalnia oczekujacego po zakonczeniu. */
class SaveReleaseDocumentTask extends ReceiptServiceTask<RuleRecord> {
	private final RuleRecord record;
	private final RuleRecord payIn;
	private final DocumentKind kind;

	SaveReleaseDocumentTask(PaymentFormService owner, RuleRecord record, RuleRecord payIn, Waiter waiter, DocumentKind kind) {
		super(owner, waiter);
		this.record = record;
		this.payIn = payIn;
		this.kind = kind;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.saveReleaseDocument(record, payIn, kind);
	}
}
