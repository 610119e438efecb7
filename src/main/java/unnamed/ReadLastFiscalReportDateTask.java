package unnamed;

/** Zadanie PaymentFormService: czyta date ostatniego raportu fiskalnego; zwalnia oczekujacego po zakonczeniu. */
class ReadLastFiscalReportDateTask extends ReceiptServiceTask<DateTime> {
	ReadLastFiscalReportDateTask(PaymentFormService owner, Waiter waiter) {
		super(owner, waiter);
	}

	@Override
	DateTime call() throws ServiceException {
		return owner.backend.readLastFiscalReportDate();
	}
}
