/*
 * Reads the lots assigned to one item within one document. Both ids go to readItemLots unchanged,
 * and failures are mapped by LotTask::readError.
 */
package unnamed;

/** Partie przypisane pozycji dokumentu (lista Lots). */
class ReadItemLotsTask extends LotTask<Record, DatabaseException> {
	private final RecordId docId;
	private final RecordId itemId;

	ReadItemLotsTask(LotRepository repository, RecordId docId, RecordId itemId, TaskWatcher watcher) {
		super(repository, watcher, LotTask::readError);
		this.docId = docId;
		this.itemId = itemId;
	}

	@Override
	Record call(DatabaseControl db) throws DatabaseException {
		return db.readItemLots(docId, itemId);
	}
}
