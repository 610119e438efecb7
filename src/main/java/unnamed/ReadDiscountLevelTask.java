package unnamed;

/**
 * Odczytuje poziom rabatowy o kluczu.
 */
class ReadDiscountLevelTask extends RecordReadTask {
	ReadDiscountLevelTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "DiscountLevel", key, monitor);
	}
}
