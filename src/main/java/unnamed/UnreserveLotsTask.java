package unnamed;

/** Zwolnienie rezerwacji partii towaru. */
class UnreserveLotsTask implements Runnable {
	final LotRepository repository;
	private final RecordId itemId;
	private final Decimal quantity;
	private final TaskWatcher watcher;
	DatabaseAccessException error = null;

	UnreserveLotsTask(LotRepository repository, RecordId itemId, Decimal quantity, TaskWatcher watcher) {
		this.repository = repository;
		this.itemId = itemId;
		this.quantity = quantity;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			repository.dbcontrol.unreserveLots(itemId, quantity);
		} catch (DatabaseException e) {
			error = new DatabaseAccessException(e.getMessage(), e);
		} catch (RuntimeException e) {
			error = new DatabaseAccessException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
