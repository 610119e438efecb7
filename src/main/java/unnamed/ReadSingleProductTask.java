/*
 * Reads a single product record by the first id in the array. A missing product raises a
 * ServiceException.
 */
package unnamed;

/** Czyta rekord jednego towaru; brak towaru to blad uslugi. */
class ReadSingleProductTask extends ProductStoreTask {
	private final ProductId[] productIds;
	RuleRecord result;

	ReadSingleProductTask(ProductStoreImpl owner, ProductId[] productIds, Waiter waiter) {
		super(owner, waiter);
		this.productIds = productIds;
	}

	@Override
	void execute() throws Exception {
		// Only productIds[0] is used. An empty array fails with ArrayIndexOutOfBoundsException.
		result = ProductQueries.find(owner.database, productIds[0]);
		if (result == null) {
			throw new ServiceException("Nie ma towaru o id: " + productIds[0]);
		}
	}
}
