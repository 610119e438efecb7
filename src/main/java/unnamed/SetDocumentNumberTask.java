/*
 * Writes a counter number into the CounterNumber column of the Document row with the given Id. If
 * no row has that Id, the update changes nothing.
 */
package unnamed;

/**
 * Nadaje dokumentowi numer z licznika.
 */
class SetDocumentNumberTask extends DatabaseTask {
	private final ProductId key;
	private final int counterNumber;

	SetDocumentNumberTask(Database database, ProductId key, int counterNumber, TaskMonitor monitor) {
		super(database, monitor);
		this.key = key;
		this.counterNumber = counterNumber;
	}

	@Override
	void work() throws DatabaseException {
		database.store.execute("UPDATE Document SET CounterNumber = ? WHERE Id = ?", counterNumber, key);
	}
}
