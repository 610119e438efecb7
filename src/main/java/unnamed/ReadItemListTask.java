package unnamed;

/** Zadanie PaymentFormService: czyta liste towarow; zwalnia oczekujacego po zakonczeniu. */
class ReadItemListTask extends ReceiptServiceTask<RuleRecord> {
	ReadItemListTask(PaymentFormService owner, Waiter waiter) {
		super(owner, waiter);
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readItemList();
	}
}
