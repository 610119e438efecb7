/*
 * Reads the newest count DocumentImport rows, newest date first with the higher Id breaking ties,
 * through the inherited history helper into result.
 */
package unnamed;

/**
 * Odczytuje podana liczbe ostatnich importow dokumentow, od najnowszego.
 */
class ListLastImportsTask extends DatabaseTask {
	private final int count;
	TransactionHistory result = null;

	ListLastImportsTask(Database database, int count, TaskMonitor monitor) {
		super(database, monitor);
		this.count = count;
	}

	@Override
	void work() throws DatabaseException {
		result = history(database, null, "SELECT * FROM DocumentImport ORDER BY ImportDate DESC, Id DESC LIMIT ?", count);
	}
}
