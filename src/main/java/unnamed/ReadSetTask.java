/*
 * Reads the ProductSet column of one product row by Id and stores it as a string.
 */
package unnamed;

/** Czyta komplet towaru. */
class ReadSetTask extends ProductStoreTask {
	private final ProductId productId;
	String result;

	ReadSetTask(ProductStoreImpl owner, ProductId productId, Waiter waiter) {
		super(owner, waiter);
		this.productId = productId;
	}

	@Override
	void execute() throws Exception {
		// If no row matches, result stays null. If several rows match, the last one wins.
		for (Request row : owner.database.store.query(null, "SELECT ProductSet FROM Product WHERE Id = ?", productId)) {
			result = row.getString("ProductSet");
		}
	}
}
