package unnamed;

/** Zadanie PaymentFormService: czyta date ostatniego raportu dobowego; zwalnia oczekujacego po zakonczeniu. */
class ReadLastDailyReportDateTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private DateTime result = null;
	private final Waiter waiter;
	private final int type;

	ReadLastDailyReportDateTask(PaymentFormService owner, int type, Waiter waiter) {
		this.owner = owner;
		this.type = type;
		this.waiter = waiter;
	}

	DateTime getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readLastDailyReportDate(type);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
