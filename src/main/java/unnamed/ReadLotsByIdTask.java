package unnamed;

/** Wszystkie wiersze partii o danym id, w kazdym stanie. */
class ReadLotsByIdTask extends LotTask<RecordList, DatabaseException> {
	private final int lotId;

	ReadLotsByIdTask(LotRepository repository, int lotId, TaskWatcher watcher) {
		super(repository, watcher, LotTask::readError);
		this.lotId = lotId;
	}

	@Override
	RecordList call(DatabaseControl db) throws DatabaseException {
		return db.readLotsById(lotId);
	}
}
