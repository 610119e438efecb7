/*
 * Database task whose work fills result with every contract ordered by id, built by the inherited
 * history helper.
 */
package unnamed;

/**
 * Odczytuje wszystkie kontrakty.
 */
class ListContractsTask extends DatabaseTask {
	TransactionHistory result = null;

	ListContractsTask(Database database, TaskMonitor monitor) {
		super(database, monitor);
	}

	@Override
	void work() throws DatabaseException {
		result = history(database, "Contract", "SELECT * FROM Contract ORDER BY Id");
	}
}
