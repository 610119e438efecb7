package unnamed;

/** Przypisania partii jednego dokumentu. */
class ReadDocumentLotEntriesTask implements Runnable {
	final LotRepository repository;
	private final RecordId docId;
	private final TaskWatcher watcher;
	RecordList result = null;
	DatabaseException error = null;

	ReadDocumentLotEntriesTask(LotRepository repository, RecordId docId, TaskWatcher watcher) {
		this.repository = repository;
		this.docId = docId;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			result = repository.dbcontrol.readDocumentLotEntries(docId);
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
