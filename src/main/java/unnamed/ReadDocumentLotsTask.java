package unnamed;

/** Przypisania partii do pozycji dokumentu. */
class ReadDocumentLotsTask implements Runnable {
	final LotRepository repository;
	private final String docId;
	private final TaskWatcher watcher;
	Record[] results = null;
	DatabaseException error = null;

	ReadDocumentLotsTask(LotRepository repository, String docId, TaskWatcher watcher) {
		this.repository = repository;
		this.docId = docId;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			results = repository.dbcontrol.readDocumentLots(docId);
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
