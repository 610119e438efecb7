package unnamed;

/**
 * Odczytuje dokument receptury z pozycjami.
 */
class ReadRecipeDocumentTask extends RecordReadTask {
	ReadRecipeDocumentTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "Document", key, monitor);
	}
}
