package unnamed;

/** Zadanie PaymentFormService: czyta dokument zwrotu do paragonu; zwalnia oczekujacego po zakonczeniu. */
class ReadReturnDocumentTask extends ReceiptServiceTask<RuleRecord> {
	private final ProductId receiptId;

	ReadReturnDocumentTask(PaymentFormService owner, ProductId receiptId, Waiter waiter) {
		super(owner, waiter);
		this.receiptId = receiptId;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readReturnDocument(receiptId);
	}
}
