/*
 * Product store task that deletes one product by id with ProductQueries.delete on the owner's
 * database; any error propagates from execute.
 */
package unnamed;

/** Usuwa towar. */
class DeleteProductTask extends ProductStoreTask {
	private final ProductId productId;

	DeleteProductTask(ProductStoreImpl owner, ProductId productId, Waiter waiter) {
		super(owner, waiter);
		this.productId = productId;
	}

	@Override
	void execute() throws Exception {
		ProductQueries.delete(owner.database, productId);
	}
}
