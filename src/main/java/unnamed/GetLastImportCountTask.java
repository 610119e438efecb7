package unnamed;

/**
 * Odczytuje liczbe dokumentow ostatniego importu do bazy (0, gdy importu nie bylo).
 */
class GetLastImportCountTask extends DatabaseTask {
	int result;

	GetLastImportCountTask(Database database, TaskMonitor monitor) {
		super(database, monitor);
	}

	@Override
	void work() throws DatabaseException {
		for (Request row : database.store.query(null,
				"SELECT DocumentCount FROM DocumentImport ORDER BY ImportDate DESC, Id DESC LIMIT 1")) {
			result = row.getNumber("DocumentCount").intValue();
		}
	}
}
