package unnamed;

/** Pierwsza (najstarsza) partia towaru (lista Lots). */
class ReadFirstLotTask implements Runnable {
	final LotRepository repository;
	private final RecordId itemId;
	private final TaskWatcher watcher;
	private final boolean restrictByStock;
	private final boolean openSite;
	Record result = null;
	DatabaseException error = null;

	ReadFirstLotTask(LotRepository repository, RecordId itemId, TaskWatcher watcher, boolean restrictByStock, boolean openSite) {
		this.repository = repository;
		this.itemId = itemId;
		this.watcher = watcher;
		this.restrictByStock = restrictByStock;
		this.openSite = openSite;
	}

	@Override
	public void run() {
		try {
			result = repository.dbcontrol.readFirstLot(itemId, restrictByStock, openSite);
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
