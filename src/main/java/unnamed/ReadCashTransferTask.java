package unnamed;

/** Zadanie PaymentFormService: czyta wplate/wyplate; zwalnia oczekujacego po zakonczeniu. */
class ReadCashTransferTask extends ReceiptServiceTask<RuleRecord> {
	private final ProductId id;

	ReadCashTransferTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readReceipt(id, true);
	}
}
