package unnamed;

/**
 * Zapisuje rekord dokumentu do bazy lokalnej; result to zapisany rekord z Id. Monitor jest
 * zwalniany w finally.
 */
class SaveDocumentRecordTask implements Runnable {
	private final Database database;
	private final RuleRecord record;
	private final TaskMonitor monitor;
	DatabaseException error = null;
	RuleRecord result = null;

	SaveDocumentRecordTask(Database database, RuleRecord record, TaskMonitor monitor) {
		this.database = database;
		this.record = record;
		this.monitor = monitor;
	}

	@Override
	public void run() {
		try {
			DatabaseTask.save(database, "Document", record);
			result = record;
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			monitor.release();
		}
	}
}
