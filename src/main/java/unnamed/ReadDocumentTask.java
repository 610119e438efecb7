package unnamed;

/**
 * Odczytuje dokument z pozycjami i platnosciami.
 */
class ReadDocumentTask extends RecordReadTask {
	ReadDocumentTask(Database database, ProductId key, TaskMonitor monitor) {
		super(database, "Document", key, monitor);
	}
}
