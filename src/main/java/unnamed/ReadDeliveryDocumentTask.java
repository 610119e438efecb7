package unnamed;

/**
 * Odczytuje dokument dostawy z pozycjami.
 */
class ReadDeliveryDocumentTask extends RecordReadTask {
	ReadDeliveryDocumentTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "Document", key, monitor);
	}
}
