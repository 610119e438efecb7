package unnamed;

/**
 * Odczytuje wszystkie asortymenty (grupy towarow, tabela ProductGroup); result to kursor po ich rekordach.
 */
class ListAssortmentsTask extends DatabaseTask {
	RecordCursor result = null;

	ListAssortmentsTask(Database database, TaskMonitor monitor) {
		super(database, monitor);
	}

	@Override
	void work() throws DatabaseException {
		result = new RecordCursor(database.store.query(null, "SELECT * FROM ProductGroup ORDER BY Id"));
	}
}
