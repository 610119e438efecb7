package unnamed;

/** Zadanie PaymentFormService: zapisuje wynik wydruku paragonu; zwalnia oczekujacego po zakonczeniu. */
class SaveReceiptPrintInfoTask extends ReceiptServiceTask<Void> {
	private final ProductId id;
	private final Request printInfo;

	SaveReceiptPrintInfoTask(PaymentFormService owner, ProductId id, Request printInfo, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
		this.printInfo = printInfo;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.saveReceiptPrintInfo(id, printInfo);
		return null;
	}
}
