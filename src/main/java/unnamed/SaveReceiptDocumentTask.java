package unnamed;

/** Zadanie PaymentFormService: zapisuje dokument paragonu; zwalnia oczekujacego po zakonczeniu. */
class SaveReceiptDocumentTask extends ReceiptServiceTask<RuleRecord> {
	private final RuleRecord record;

	SaveReceiptDocumentTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		super(owner, waiter);
		this.record = record;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.saveReceiptDocument(record);
	}
}
