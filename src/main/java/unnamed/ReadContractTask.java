/*
 * Binds RecordReadTask to the Contract table for one key.
 */
package unnamed;

/**
 * Odczytuje kontrakt o kluczu.
 */
class ReadContractTask extends RecordReadTask {
	ReadContractTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "Contract", key, monitor);
	}
}
