/*
 * Finds product ids by barcode and builds a display item for the first match. No match raises a
 * DataException, so the failure lands in dataError.
 */
package unnamed;

/** Buduje towar do wyswietlenia o danym kodzie kreskowym. */
class ReadProductByCodeTask extends ProductStoreTask {
	private final String barcode;
	ProductItem result;

	ReadProductByCodeTask(ProductStoreImpl owner, String barcode, Waiter waiter) {
		super(owner, waiter);
		this.barcode = barcode;
	}

	@Override
	void execute() throws Exception {
		ProductId[] ids = ProductQueries.ids(owner.database, "Barcode = ?", barcode);
		if (ids.length == 0) {
			throw new DataException("Nie ma towaru o kodzie: " + barcode);
		}
		// Only ids[0] is used when several products share the barcode.
		result = owner.buildProductItem(ids[0]);
	}
}
