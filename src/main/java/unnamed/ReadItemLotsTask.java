package unnamed;

/** Partie przypisane pozycji dokumentu (lista Lots). */
class ReadItemLotsTask implements Runnable {
	final LotRepository repository;
	private final RecordId docId;
	private final RecordId itemId;
	private final TaskWatcher watcher;
	Record result = null;
	DatabaseException error = null;

	ReadItemLotsTask(LotRepository repository, RecordId docId, RecordId itemId, TaskWatcher watcher) {
		this.repository = repository;
		this.docId = docId;
		this.itemId = itemId;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			result = repository.dbcontrol.readItemLots(docId, itemId);
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
