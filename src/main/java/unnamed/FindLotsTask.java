package unnamed;

/** Wyszukanie partii po id partii i towaru z flagami. */
class FindLotsTask implements Runnable {
	final LotRepository repository;
	private final int lotId;
	private final int itemId;
	private final int flags;
	private final TaskWatcher watcher;
	RecordList result = null;
	DatabaseException error = null;

	FindLotsTask(LotRepository repository, int lotId, int itemId, int flags, TaskWatcher watcher) {
		this.repository = repository;
		this.lotId = lotId;
		this.itemId = itemId;
		this.flags = flags;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			result = repository.dbcontrol.findLots(lotId, itemId, flags);
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
