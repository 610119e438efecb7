package unnamed;

/** Zadanie PaymentFormService: czyta rekord formy platnosci; zwalnia oczekujacego po zakonczeniu. */
class ReadPaymentFormTask extends ReceiptServiceTask<RuleRecord> {
	private final ProductId id;

	ReadPaymentFormTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readPaymentFormRecord(id);
	}
}
