package unnamed;

/** Rezerwacja ilosci w partiach towaru. */
class ReserveLotsTask implements Runnable {
	final LotRepository repository;
	private final RecordId itemId;
	private final Decimal quantity;
	private final boolean availableStockOnly;
	private final TaskWatcher watcher;
	DatabaseAccessException error = null;

	ReserveLotsTask(LotRepository repository, RecordId itemId, Decimal quantity, boolean availableStockOnly, TaskWatcher watcher) {
		this.repository = repository;
		this.itemId = itemId;
		this.quantity = quantity;
		this.availableStockOnly = availableStockOnly;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			repository.dbcontrol.reserveLots(itemId, quantity, availableStockOnly);
		} catch (DatabaseException e) {
			error = new DatabaseAccessException(e.getMessage(), e);
		} catch (RuntimeException e) {
			error = new DatabaseAccessException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
