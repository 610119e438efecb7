/*
 * Runs as a product store task that writes a quantity lock for one product, optionally also on its
 * recipe components. It keeps the query's boolean answer in result for the caller to read after
 * execution.
 */
package unnamed;

/** Zapisuje blokade ilosci towaru, takze na skladnikach receptury. */
class WriteLockTask extends ProductStoreTask {
	private final ProductId productId;
	private final Points quantity;
	private final boolean includeComponents;
	boolean result;

	WriteLockTask(ProductStoreImpl owner, ProductId productId, Points quantity, boolean includeComponents, Waiter waiter) {
		super(owner, waiter);
		this.productId = productId;
		this.quantity = quantity;
		this.includeComponents = includeComponents;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.lock(owner.database, productId, quantity, includeComponents);
	}
}
