package unnamed;

/**
 * Zadanie usuniecia rekordu o kluczu z jego tabeli.
 */
class RecordDeleteTask extends DatabaseTask {
	private final String table;
	private final ProductId key;

	RecordDeleteTask(Database database, String table, ProductId key, TaskMonitor monitor) {
		super(database, monitor);
		this.table = table;
		this.key = key;
	}

	@Override
	void work() throws DatabaseException {
		delete(database, table, key);
	}
}
