/*
 * Hands the id list to the owner's buildProductList and keeps the list it returns; failures are
 * filed by ProductStoreTask.run.
 */
package unnamed;

import java.util.List;

/** Czyta towary do listy w kolejnosci identyfikatorow. */
class ReadProductItemsTask extends ProductStoreTask {
	private final List<ProductId> ids;
	List<ProductItem> result;

	ReadProductItemsTask(ProductStoreImpl owner, List<ProductId> ids, Waiter waiter) {
		super(owner, waiter);
		this.ids = ids;
	}

	@Override
	void execute() throws Exception {
		result = owner.buildProductList(ids);
	}
}
