package unnamed;

/**
 * Odczytuje stawke VAT o kluczu.
 */
class FindVatRateTask extends RecordReadTask {
	FindVatRateTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "VatRate", key, monitor);
	}
}
