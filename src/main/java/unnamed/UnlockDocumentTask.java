/*
 * A DatabaseTask whose work() clears the Locked flag on the Document row with the given Id. If no
 * row matches, the update changes nothing.
 */
package unnamed;

/**
 * Zdejmuje blokade dokumentu (Database.lockDocument).
 */
class UnlockDocumentTask extends DatabaseTask {
	private final ProductId key;

	UnlockDocumentTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, monitor);
		this.key = key;
	}

	@Override
	void work() throws DatabaseException {
		database.store.execute("UPDATE Document SET Locked = FALSE WHERE Id = ?", key);
	}
}
