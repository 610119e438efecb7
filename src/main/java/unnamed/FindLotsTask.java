/*
 * Reads the lots that match a lot id, item id and flags through the lot repository. It passes
 * LotTask::readError to the base for failures and returns the list from findLots.
 */
package unnamed;

/** Wyszukanie partii po id partii i towaru z flagami. */
class FindLotsTask extends LotTask<RecordList, DatabaseException> {
	private final int lotId;
	private final int itemId;
	private final int flags;

	FindLotsTask(LotRepository repository, int lotId, int itemId, int flags, TaskWatcher watcher) {
		super(repository, watcher, LotTask::readError);
		this.lotId = lotId;
		this.itemId = itemId;
		this.flags = flags;
	}

	@Override
	RecordList call(DatabaseControl db) throws DatabaseException {
		return db.findLots(lotId, itemId, flags);
	}
}
