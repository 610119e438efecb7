package unnamed;

/** Zadanie PaymentFormService: czyta czas ostatniej zmiany paragonu; zwalnia oczekujacego po zakonczeniu. */
class ReadLastUpdateTimeTask extends ReceiptServiceTask<DateTime> {
	private final ProductId id;

	ReadLastUpdateTimeTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	DateTime getResult() {
		return result;
	}

	@Override
	DateTime call() throws ServiceException {
		return owner.backend.readLastUpdateTime(id);
	}
}
