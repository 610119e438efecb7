package unnamed;

/** Zadanie PaymentFormService: zapisuje liste towarow i zwraca zapisany rekord; zwalnia oczekujacego po zakonczeniu. */
class SaveItemListResultTask extends ReceiptServiceTask<RuleRecord> {
	private final RuleRecord record;

	SaveItemListResultTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		super(owner, waiter);
		this.record = record;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.saveItemListResult(record);
	}
}
