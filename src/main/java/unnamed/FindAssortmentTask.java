/*
 * Reads one record by key from the ProductGroup table through RecordReadTask.
 */
package unnamed;

/**
 * Odczytuje asortyment o kluczu.
 */
class FindAssortmentTask extends RecordReadTask {
	FindAssortmentTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "ProductGroup", key, monitor);
	}
}
