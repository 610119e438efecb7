package unnamed;

/** Zadanie PaymentFormService: czyta pelny paragon; zwalnia oczekujacego po zakonczeniu. */
class ReadFullReceiptTask extends ReceiptServiceTask<RuleRecord> {
	private final ProductId id;

	ReadFullReceiptTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readReceipt(id, true);
	}
}
