package unnamed;

/** Wszystkie wiersze partii o danym id, w kazdym stanie. */
class ReadLotsByIdTask implements Runnable {
	final LotRepository repository;
	private final int lotId;
	private final TaskWatcher watcher;
	RecordList result = null;
	DatabaseException error = null;

	ReadLotsByIdTask(LotRepository repository, int lotId, TaskWatcher watcher) {
		this.repository = repository;
		this.lotId = lotId;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			result = repository.dbcontrol.readLotsById(lotId);
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
