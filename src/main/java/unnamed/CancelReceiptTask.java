package unnamed;

/** Zadanie PaymentFormService: anuluje paragon; zwalnia oczekujacego po zakonczeniu. */
class CancelReceiptTask extends ReceiptServiceTask<Void> {
	private final ProductId id;

	CancelReceiptTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.cancelReceipt(id);
		return null;
	}
}
