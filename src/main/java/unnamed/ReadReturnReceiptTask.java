package unnamed;

/** Zadanie PaymentFormService: czyta zwrot paragonu; zwalnia oczekujacego po zakonczeniu. */
class ReadReturnReceiptTask extends ReceiptServiceTask<RuleRecord> {
	private final ProductId id;

	ReadReturnReceiptTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readReceipt(id, true);
	}
}
