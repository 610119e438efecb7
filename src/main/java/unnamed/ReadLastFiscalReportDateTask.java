package unnamed;

/** Zadanie PaymentFormService: czyta date ostatniego raportu fiskalnego; zwalnia oczekujacego po zakonczeniu. */
class ReadLastFiscalReportDateTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	DateTime result = null;
	private final Waiter waiter;

	ReadLastFiscalReportDateTask(PaymentFormService owner, Waiter waiter) {
		this.owner = owner;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readLastFiscalReportDate();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
