/*
 * Asks the database control for the first lot of one item and passes the stock restriction and
 * open-site flags through unchanged; failures are mapped by LotTask::readError.
 */
package unnamed;

/** Pierwsza (najstarsza) partia towaru (lista Lots). */
class ReadFirstLotTask extends LotTask<Record, DatabaseException> {
	private final RecordId itemId;
	private final boolean restrictByStock;
	private final boolean openSite;

	/**
	 * The watcher comes before the two flags, so both booleans are the last arguments.
	 */
	ReadFirstLotTask(LotRepository repository, RecordId itemId, TaskWatcher watcher, boolean restrictByStock, boolean openSite) {
		super(repository, watcher, LotTask::readError);
		this.itemId = itemId;
		this.restrictByStock = restrictByStock;
		this.openSite = openSite;
	}

	@Override
	Record call(DatabaseControl db) throws DatabaseException {
		return db.readFirstLot(itemId, restrictByStock, openSite);
	}
}
