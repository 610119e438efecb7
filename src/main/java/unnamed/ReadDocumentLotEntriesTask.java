/*
 * Reads the lot entries of one document through the repository's database control, and maps
 * failures with LotTask::readError.
 */
package unnamed;

/** Przypisania partii jednego dokumentu. */
class ReadDocumentLotEntriesTask extends LotTask<RecordList, DatabaseException> {
	private final RecordId docId;

	ReadDocumentLotEntriesTask(LotRepository repository, RecordId docId, TaskWatcher watcher) {
		// readError is the mapper the lot read tasks share; ReadLotStocksTask uses accessError
		// instead.
		super(repository, watcher, LotTask::readError);
		this.docId = docId;
	}

	@Override
	RecordList call(DatabaseControl db) throws DatabaseException {
		return db.readDocumentLotEntries(docId);
	}
}
