package unnamed;

/** Ostatnia partia towaru o numerze i cenie. */
class ReadLastLotTask implements Runnable {
	final LotRepository repository;
	private final String lotNr;
	private final Decimal price;
	private final RecordId itemId;
	private final TaskWatcher watcher;
	Record result = null;
	DatabaseException error = null;

	ReadLastLotTask(LotRepository repository, String lotNr, Decimal price, RecordId itemId, TaskWatcher watcher) {
		this.repository = repository;
		this.lotNr = lotNr;
		this.price = price;
		this.itemId = itemId;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			result = repository.dbcontrol.readLastLot(lotNr, price, itemId);
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
