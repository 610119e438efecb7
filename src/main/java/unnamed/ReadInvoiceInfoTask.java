package unnamed;

/** Zadanie PaymentFormService: czyta fakture; zwalnia oczekujacego po zakonczeniu. */
class ReadInvoiceInfoTask extends ReceiptServiceTask<RuleRecord> {
	private final ProductId id;

	ReadInvoiceInfoTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readReceipt(id, true);
	}
}
