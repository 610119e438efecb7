package unnamed;

/** Jedna partia towaru po cenie, numerze i ilosci dostepnej. */
class FindLotTask implements Runnable {
	final LotRepository repository;
	private final RecordId itemId;
	private final Decimal price;
	private final String lotNr;
	private final Decimal lotns;
	private final TaskWatcher watcher;
	Record result = null;
	DatabaseAccessException error = null;

	FindLotTask(LotRepository repository, RecordId itemId, Decimal price, String lotNr, Decimal lotns, TaskWatcher watcher) {
		this.repository = repository;
		this.itemId = itemId;
		this.price = price;
		this.lotNr = lotNr;
		this.lotns = lotns;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			result = repository.dbcontrol.findLot(itemId, price, lotNr, lotns);
		} catch (DatabaseException e) {
			error = new DatabaseAccessException(e.getMessage(), e);
		} catch (RuntimeException e) {
			error = new DatabaseAccessException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
