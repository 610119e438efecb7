/*
 * Looks up the latest lot of an item that matches a lot number and price, leaving the whole lookup
 * to the database control's readLastLot.
 */
package unnamed;

/** Ostatnia partia towaru o numerze i cenie. */
class ReadLastLotTask extends LotTask<Record, DatabaseException> {
	private final String lotNr;
	private final Decimal price;
	private final RecordId itemId;

	/**
	 * The argument order differs from the field order: lot number and price come first, then the
	 * item id, then the watcher.
	 */
	ReadLastLotTask(LotRepository repository, String lotNr, Decimal price, RecordId itemId, TaskWatcher watcher) {
		super(repository, watcher, LotTask::readError);
		this.lotNr = lotNr;
		this.price = price;
		this.itemId = itemId;
	}

	@Override
	Record call(DatabaseControl db) throws DatabaseException {
		return db.readLastLot(lotNr, price, itemId);
	}
}
