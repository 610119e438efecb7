package unnamed;

import java.util.ArrayList;

/** Zadanie PaymentFormService: oblicza raport fiskalny z lokalnej bazy; zwalnia oczekujacego po zakonczeniu. */
class CalculateFiscalReportTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	ArrayList<FiscalReportEntry> result = null;
	private final Waiter waiter;
	private final DateTime lastReportDate;

	CalculateFiscalReportTask(PaymentFormService owner, Waiter waiter, DateTime lastReportDate) {
		this.owner = owner;
		this.waiter = waiter;
		this.lastReportDate = lastReportDate;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.calculateFiscalReport(lastReportDate);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
