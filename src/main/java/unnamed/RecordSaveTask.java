package unnamed;

/**
 * Zadanie zapisu rekordu slownika do jego tabeli; result to Id zapisanego rekordu.
 */
class RecordSaveTask extends DatabaseTask {
	private final String table;
	private final RuleRecord record;
	ProductId result = null;

	RecordSaveTask(Database database, String table, RuleRecord record, TaskMonitor monitor) {
		super(database, monitor);
		this.table = table;
		this.record = record;
	}

	@Override
	void work() throws DatabaseException {
		result = save(database, table, record);
	}
}
