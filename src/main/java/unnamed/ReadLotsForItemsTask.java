/*
 * Reads lot assignments for several items and passes includingWOFD and selectedFD to
 * readLotsForItems to limit which documents count; failures are mapped by LotTask::readError.
 */
package unnamed;

/** Przypisania partii towarow, ograniczone do podanych dokumentow. */
class ReadLotsForItemsTask extends LotTask<RecordList, DatabaseException> {
	private final RecordId[] itemIds;
	private final RecordId includingWOFD;
	private final RecordId selectedFD;

	/**
	 * The three values are stored unchanged and reach the database control only when call runs.
	 */
	ReadLotsForItemsTask(LotRepository repository, RecordId[] itemIds, RecordId includingWOFD, RecordId selectedFD, TaskWatcher watcher) {
		super(repository, watcher, LotTask::readError);
		this.itemIds = itemIds;
		this.includingWOFD = includingWOFD;
		this.selectedFD = selectedFD;
	}

	@Override
	RecordList call(DatabaseControl db) throws DatabaseException {
		return db.readLotsForItems(itemIds, includingWOFD, selectedFD);
	}
}
