package unnamed;

/**
 * Odczytuje towar o kluczu. Towaru, ktorego nie ma, dotyczy validationError; blad bazy trafia do
 * error. Monitor jest zwalniany w finally.
 */
class ReadProductTask implements Runnable {
	private final Database database;
	private final ProductId key;
	private final TaskMonitor monitor;
	DatabaseException error = null;
	ValidationException validationError = null;
	RuleRecord result = null;

	ReadProductTask(Database database, ProductId key, TaskMonitor monitor) {
		this.database = database;
		this.key = key;
		this.monitor = monitor;
	}

	@Override
	public void run() {
		try {
			result = database.store.read("Product", key);
			if (result == null) {
				validationError = new ValidationException("Brak towaru " + key);
			}
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			monitor.release();
		}
	}
}
