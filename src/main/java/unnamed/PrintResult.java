/*
 * Carries a fiscal print outcome: whether it applies, whether it succeeded, receipt and report
 * numbers, and a unique number. All of these are set once in the constructor and exposed only
 * through getters.
 */
package unnamed;

/** Wynik wydruku paragonu na drukarce fiskalnej. */
public class PrintResult {
	private final boolean applicable;
	private final int receiptNumber;
	private final int reportNumber;
	private final boolean successful;
	private final String uniqueNumber;

	/**
	 * Arguments are stored as given, and nothing here checks uniqueNumber for null.
	 */
	public PrintResult(boolean applicable, int receiptNumber, int reportNumber, boolean successful, String uniqueNumber) {
		this.applicable = applicable;
		this.receiptNumber = receiptNumber;
		this.reportNumber = reportNumber;
		this.successful = successful;
		this.uniqueNumber = uniqueNumber;
	}

	public boolean isApplicable() {
		return applicable;
	}

	public int getReceiptNumber() {
		return receiptNumber;
	}

	public int getReportNumber() {
		return reportNumber;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public String getUniqueNumber() {
		return uniqueNumber;
	}
}
