/*
 * Writes a new transaction date, report date and internal-transfer flag to one Document row,
 * chosen by its Id, as DatabaseTask's work step.
 */
package unnamed;

/**
 * Zmienia date transakcji (DocDate), date raportu i znacznik przesuniecia wewnetrznego dokumentu.
 */
class ChangeDocumentPeriodTask extends DatabaseTask {
	private final ProductId key;
	private final DateTime transactionDate;
	private final DateTime reportDate;
	private final boolean internalTransfer;

	ChangeDocumentPeriodTask(Database database, ProductId key, DateTime transactionDate, DateTime reportDate,
			boolean internalTransfer, TaskMonitor monitor) {
		super(database, monitor);
		this.key = key;
		this.transactionDate = transactionDate;
		this.reportDate = reportDate;
		this.internalTransfer = internalTransfer;
	}

	@Override
	void work() throws DatabaseException {
		// The values bind in placeholder order, and key goes last for the WHERE clause; a key that
		// matches no row changes nothing.
		database.store.execute("UPDATE Document SET DocDate = ?, ReportDate = ?, InternalTransfer = ? WHERE Id = ?",
				transactionDate, reportDate, internalTransfer, key);
	}
}
