/*
 * Runs the batch query for the given product ids on the owner's database and keeps the map it
 * returns; failures are filed by ProductStoreTask.run.
 */
package unnamed;

import java.util.HashMap;

/** Czyta partie towarow. */
class ReadBatchesTask extends ProductStoreTask {
	private final ProductId[] productIds;
	HashMap<String, RecordList> result;

	ReadBatchesTask(ProductStoreImpl owner, ProductId[] productIds, Waiter waiter) {
		super(owner, waiter);
		this.productIds = productIds;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.batches(owner.database, productIds);
	}
}
