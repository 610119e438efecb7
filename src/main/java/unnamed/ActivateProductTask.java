/*
 * Sets the Active flag of one product row to the given value through the owner's database store,
 * running as a ProductStoreTask with a waiter.
 */
package unnamed;

/** Wlacza albo wylacza towar. */
class ActivateProductTask extends ProductStoreTask {
	private final ProductId productId;
	private final boolean activate;

	ActivateProductTask(ProductStoreImpl owner, ProductId productId, boolean activate, Waiter waiter) {
		super(owner, waiter);
		this.productId = productId;
		this.activate = activate;
	}

	@Override
	void execute() throws Exception {
		owner.database.store.execute("UPDATE Product SET Active = ? WHERE Id = ?", activate, productId);
	}
}
