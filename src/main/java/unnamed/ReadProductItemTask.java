/*
 * Delegates to the owner's buildProductItem for one id; failures go to error or dataError through
 * ProductStoreTask.run.
 */
package unnamed;

/** Buduje towar do wyswietlenia. */
class ReadProductItemTask extends ProductStoreTask {
	private final ProductId productId;
	ProductItem result;

	ReadProductItemTask(ProductStoreImpl owner, ProductId productId, Waiter waiter) {
		super(owner, waiter);
		this.productId = productId;
	}

	@Override
	void execute() throws Exception {
		result = owner.buildProductItem(productId);
	}
}
