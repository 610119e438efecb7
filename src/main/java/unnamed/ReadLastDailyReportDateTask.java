package unnamed;

/** Zadanie PaymentFormService: czyta date ostatniego raportu dobowego; zwalnia oczekujacego po zakonczeniu. */
class ReadLastDailyReportDateTask extends ReceiptServiceTask<DateTime> {
	private final int type;

	ReadLastDailyReportDateTask(PaymentFormService owner, int type, Waiter waiter) {
		super(owner, waiter);
		this.type = type;
	}

	DateTime getResult() {
		return result;
	}

	@Override
	DateTime call() throws ServiceException {
		return owner.backend.readLastDailyReportDate(type);
	}
}
