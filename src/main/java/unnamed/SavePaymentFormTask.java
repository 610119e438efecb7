package unnamed;

/** Zadanie PaymentFormService: zapisuje forme platnosci; zwalnia oczekujacego po zakonczeniu. */
class SavePaymentFormTask extends ReceiptServiceTask<RuleRecord> {
	private final RuleRecord record;

	SavePaymentFormTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		super(owner, waiter);
		this.record = record;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.savePaymentForm(record);
	}
}
