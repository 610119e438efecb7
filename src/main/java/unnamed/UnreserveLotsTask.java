/*
 * A LotTask that releases reserved lot quantity for one item. call() hands itemId and quantity to
 * DatabaseControl.unreserveLots and returns null, as Void has no value.
 */
package unnamed;

/** Zwolnienie rezerwacji partii towaru. */
class UnreserveLotsTask extends LotTask<Void, DatabaseAccessException> {
	private final RecordId itemId;
	private final Decimal quantity;

	UnreserveLotsTask(LotRepository repository, RecordId itemId, Decimal quantity, TaskWatcher watcher) {
		// LotTask::accessError is the error mapper for this task's DatabaseAccessException type.
		super(repository, watcher, LotTask::accessError);
		this.itemId = itemId;
		this.quantity = quantity;
	}

	@Override
	Void call(DatabaseControl db) throws DatabaseException {
		db.unreserveLots(itemId, quantity);
		return null;
	}
}
