package unnamed;

/**
 * Odczytuje jednostke miary o kluczu.
 */
class FindMeasureUnitTask extends RecordReadTask {
	FindMeasureUnitTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "Unit", key, monitor);
	}
}
