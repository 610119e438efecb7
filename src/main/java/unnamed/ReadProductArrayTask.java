/*
 * Reads product records one by one into an array in input order. It stops at the first missing id
 * with a ServiceException, which ProductStoreTask.run files in error.
 */
package unnamed;

/** Czyta rekordy towarow; brak ktoregos to blad uslugi. */
class ReadProductArrayTask extends ProductStoreTask {
	private final ProductId[] productIds;
	RuleRecord[] result;

	ReadProductArrayTask(ProductStoreImpl owner, ProductId[] productIds, Waiter waiter) {
		super(owner, waiter);
		this.productIds = productIds;
	}

	@Override
	void execute() throws Exception {
		// The array is sized to the input, so for ids 5 and 9 with 9 missing, slot 0 is filled and
		// slot 1 stays null.
		result = new RuleRecord[productIds.length];
		for (int i = 0; i < productIds.length; i++) {
			result[i] = ProductQueries.find(owner.database, productIds[i]);
			if (result[i] == null) {
				throw new ServiceException("Nie ma towaru o id: " + productIds[i]);
			}
		}
	}
}
