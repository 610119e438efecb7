package unnamed;

/**
 * Odczytuje nazwe licznika dokumentow o danym Id; result null, gdy go nie ma.
 */
class GetDocumentCounterNameTask extends DatabaseTask {
	private final int id;
	String result = null;

	GetDocumentCounterNameTask(Database database, int id, TaskMonitor monitor) {
		super(database, monitor);
		this.id = id;
	}

	@Override
	void work() throws DatabaseException {
		for (Request row : database.store.query(null, "SELECT Name FROM DocumentCounter WHERE Id = ?", id)) {
			result = row.getString("Name");
		}
	}
}
