package unnamed;

/** Przypisania partii towarow, ograniczone do podanych dokumentow. */
class ReadLotsForItemsTask implements Runnable {
	final LotRepository repository;
	private final RecordId[] itemIds;
	private final RecordId includingWOFD;
	private final RecordId selectedFD;
	private final TaskWatcher watcher;
	RecordList result = null;
	DatabaseException error = null;

	ReadLotsForItemsTask(LotRepository repository, RecordId[] itemIds, RecordId includingWOFD, RecordId selectedFD, TaskWatcher watcher) {
		this.repository = repository;
		this.itemIds = itemIds;
		this.includingWOFD = includingWOFD;
		this.selectedFD = selectedFD;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			result = repository.dbcontrol.readLotsForItems(itemIds, includingWOFD, selectedFD);
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
