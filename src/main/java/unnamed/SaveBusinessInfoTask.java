package unnamed;

/** Zadanie PaymentFormService: zapisuje dane firmy; zwalnia oczekujacego po zakonczeniu. */
class SaveBusinessInfoTask extends ReceiptServiceTask<Void> {
	private final BusinessInfo info;

	SaveBusinessInfoTask(PaymentFormService owner, BusinessInfo info, Waiter waiter) {
		super(owner, waiter);
		this.info = info;
	}

	@Override
	Void call() throws ServiceException, RecordException {
		owner.backend.saveCompanyInfo(info.toRecord());
		return null;
	}
}
