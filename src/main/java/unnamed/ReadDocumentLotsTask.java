/*
 * Reads the lot records of one document, which is identified here by a string id rather than a
 * RecordId.
 */
package unnamed;

/** Przypisania partii do pozycji dokumentu. */
class ReadDocumentLotsTask extends LotTask<Record[], DatabaseException> {
	private final String docId;

	ReadDocumentLotsTask(LotRepository repository, String docId, TaskWatcher watcher) {
		super(repository, watcher, LotTask::readError);
		this.docId = docId;
	}

	@Override
	Record[] call(DatabaseControl db) throws DatabaseException {
		return db.readDocumentLots(docId);
	}
}
