package unnamed;

/** Zadanie PaymentFormService: czyta id jednego z ostatnich paragonow; zwalnia oczekujacego po zakonczeniu. */
class ReadLastReceiptIdTask extends ReceiptServiceTask<ProductId> {
	private final int amount;
	private final int index;

	ReadLastReceiptIdTask(PaymentFormService owner, int amount, int index, Waiter waiter) {
		super(owner, waiter);
		this.amount = amount;
		this.index = index;
	}

	@Override
	ProductId call() throws ServiceException {
		return owner.backend.readLastReceiptId(amount, index);
	}
}
