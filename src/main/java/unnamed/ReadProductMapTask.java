/*
 * Reads each product record and maps it under its id narrowed to int. The first missing id ends
 * the loop with a ServiceException in error, and the entries read before it are kept.
 */
package unnamed;

import java.util.HashMap;

/** Czyta rekordy towarow wedlug numeru towaru; brak ktoregos to blad uslugi. */
class ReadProductMapTask extends ProductStoreTask {
	private final ProductId[] productIds;
	HashMap<Integer, RuleRecord> result;

	ReadProductMapTask(ProductStoreImpl owner, ProductId[] productIds, Waiter waiter) {
		super(owner, waiter);
		this.productIds = productIds;
	}

	@Override
	void execute() throws Exception {
		result = new HashMap<>();
		for (ProductId id : productIds) {
			RuleRecord product = ProductQueries.find(owner.database, id);
			if (product == null) {
				throw new ServiceException("Nie ma towaru o id: " + id);
			}
			// A repeated id writes the same key again, so the map can hold fewer entries than the
			// input array.
			result.put((int) id.longValue(), product);
		}
	}
}
