package unnamed;

/** Zadanie PaymentFormService: czyta ostatni dokument; zwalnia oczekujacego po zakonczeniu. */
class ReadLastDocumentTask extends ReceiptServiceTask<RuleRecord> {
	ReadLastDocumentTask(PaymentFormService owner, Waiter waiter) {
		super(owner, waiter);
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readLastDocument();
	}
}
