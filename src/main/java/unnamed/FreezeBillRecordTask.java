package unnamed;

/** Zadanie PaymentFormService: zamraza rachunek z rekordu; zwalnia oczekujacego po zakonczeniu. */
class FreezeBillRecordTask extends ReceiptServiceTask<FrozenBill> {
	private final RuleRecord record;

	FreezeBillRecordTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		super(owner, waiter);
		this.record = record;
	}

	FrozenBill getResult() {
		return result;
	}

	@Override
	FrozenBill call() throws ServiceException {
		return new FrozenBill(owner.backend.freezeBillRecord(record));
	}
}
