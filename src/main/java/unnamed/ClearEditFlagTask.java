package unnamed;

/** Zadanie PaymentFormService: kasuje flage edycji; zwalnia oczekujacego po zakonczeniu. */
class ClearEditFlagTask extends ReceiptServiceTask<Void> {
	private final ProductId id;

	ClearEditFlagTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.clearEditFlag(id);
		return null;
	}
}
