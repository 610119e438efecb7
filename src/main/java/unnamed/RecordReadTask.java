package unnamed;

/**
 * Zadanie odczytu rekordu o kluczu (z listami podrzednymi); result null, gdy go nie ma.
 */
class RecordReadTask extends DatabaseTask {
	private final String table;
	private final ProductId key;
	RuleRecord result = null;

	RecordReadTask(Database database, String table, ProductId key, TaskMonitor monitor) {
		super(database, monitor);
		this.table = table;
		this.key = key;
	}

	@Override
	void work() throws DatabaseException {
		result = database.store.read(table, key);
	}
}
