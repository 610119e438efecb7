package unnamed;

/**
 * Odczytuje dokument dostawy z pozycjami w watku zadania (jak ReadDeliveryDocumentTask).
 */
class ReadDeliveryDocumentAsyncTask extends RecordReadTask {
	ReadDeliveryDocumentAsyncTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "Document", key, monitor);
	}
}
