package unnamed;

import java.util.ArrayList;

/** Zadanie PaymentFormService: oblicza raport fiskalny z lokalnej bazy; zwalnia oczekujacego po zakonczeniu. */
class CalculateFiscalReportTask extends ReceiptServiceTask<ArrayList<FiscalReportEntry>> {
	private final DateTime lastReportDate;

	CalculateFiscalReportTask(PaymentFormService owner, Waiter waiter, DateTime lastReportDate) {
		super(owner, waiter);
		this.lastReportDate = lastReportDate;
	}

	@Override
	ArrayList<FiscalReportEntry> call() throws ServiceException {
		return owner.backend.calculateFiscalReport(lastReportDate);
	}
}
