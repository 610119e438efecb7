/*
 * Task that has the database control reserve a quantity of one item across its lots, passing the
 * available-stock-only flag through unchanged; errors go through LotTask.accessError, and call
 * returns null for Void.
 */
package unnamed;

/** Rezerwacja ilosci w partiach towaru. */
class ReserveLotsTask extends LotTask<Void, DatabaseAccessException> {
	private final RecordId itemId;
	private final Decimal quantity;
	private final boolean availableStockOnly;

	ReserveLotsTask(LotRepository repository, RecordId itemId, Decimal quantity, boolean availableStockOnly, TaskWatcher watcher) {
		super(repository, watcher, LotTask::accessError);
		this.itemId = itemId;
		this.quantity = quantity;
		this.availableStockOnly = availableStockOnly;
	}

	@Override
	Void call(DatabaseControl db) throws DatabaseException {
		db.reserveLots(itemId, quantity, availableStockOnly);
		return null;
	}
}
