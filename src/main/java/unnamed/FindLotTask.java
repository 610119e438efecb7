/*
 * Looks up a single lot by item, price, lot number and lotns through the lot repository. Its
 * failure type is DatabaseAccessException, and it passes LotTask::accessError to the base where
 * FindLotsTask passes readError.
 */
package unnamed;

/** Jedna partia towaru po cenie, numerze i ilosci dostepnej. */
class FindLotTask extends LotTask<Record, DatabaseAccessException> {
	private final RecordId itemId;
	private final Decimal price;
	private final String lotNr;
	private final Decimal lotns;

	FindLotTask(LotRepository repository, RecordId itemId, Decimal price, String lotNr, Decimal lotns, TaskWatcher watcher) {
		super(repository, watcher, LotTask::accessError);
		this.itemId = itemId;
		this.price = price;
		this.lotNr = lotNr;
		this.lotns = lotns;
	}

	@Override
	Record call(DatabaseControl db) throws DatabaseException {
		return db.findLot(itemId, price, lotNr, lotns);
	}
}
