package unnamed;

/** Zadanie PaymentFormService: dezaktywuje zamrozony rachunek; zwalnia oczekujacego po zakonczeniu. */
class DeactivateFrozenBillTask extends ReceiptServiceTask<Void> {
	private final ProductId id;

	DeactivateFrozenBillTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.deactivateFrozenBill(id);
		return null;
	}
}
