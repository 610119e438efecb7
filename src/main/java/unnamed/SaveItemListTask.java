package unnamed;

/** Zadanie PaymentFormService: zapisuje liste towarow; zwalnia oczekujacego po zakonczeniu. */
class SaveItemListTask extends ReceiptServiceTask<Void> {
	private final RuleRecord record;

	SaveItemListTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		super(owner, waiter);
		this.record = record;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.saveItemList(record);
		return null;
	}
}
