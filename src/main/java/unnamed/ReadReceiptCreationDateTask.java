package unnamed;

/** Zadanie PaymentFormService: czyta date utworzenia paragonu; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptCreationDateTask extends ReceiptServiceTask<DateTime> {
	private final ProductId id;

	ReadReceiptCreationDateTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	DateTime getResult() {
		return result;
	}

	@Override
	DateTime call() throws ServiceException {
		return owner.backend.readReceiptCreationDate(id);
	}
}
