package unnamed;

/** Zadanie PaymentFormService: zmienia pozycje zamrozonego rachunku; zwalnia oczekujacego po zakonczeniu. */
class UpdateFrozenBillItemTask extends ReceiptServiceTask<Void> {
	private final RuleRecord item;

	UpdateFrozenBillItemTask(PaymentFormService owner, RuleRecord item, Waiter waiter) {
		super(owner, waiter);
		this.item = item;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.updateFrozenBillItem(item);
		return null;
	}
}
