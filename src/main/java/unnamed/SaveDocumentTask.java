package unnamed;

/**
 * Zapisuje dokument (z listami Items i Payments) do bazy lokalnej; result to zapisany rekord z Id.
 * Blad bazy trafia do error, kazdy inny do secondError. Monitor jest zwalniany w finally.
 */
class SaveDocumentTask implements Runnable {
	private final Database database;
	private final RuleRecord document;
	private final TaskMonitor monitor;
	DatabaseException error = null;
	Exception secondError = null;
	RuleRecord result = null;

	SaveDocumentTask(Database database, RuleRecord document, TaskMonitor monitor) {
		this.database = database;
		this.document = document;
		this.monitor = monitor;
	}

	@Override
	public void run() {
		try {
			DatabaseTask.save(database, "Document", document);
			result = document;
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			secondError = e;
		} finally {
			monitor.release();
		}
	}
}
