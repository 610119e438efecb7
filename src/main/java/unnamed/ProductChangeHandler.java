/*
 * Table listener for product changes: each non-deleted record in the change list is put into the
 * owner's cache, replacing any entry with the same ProductId.
 */
package unnamed;

/** Po zapisie towaru wstawia jego rekord do bufora towarow. */
class ProductChangeHandler implements TableChangeListener {
	private final ProductStoreImpl owner;

	ProductChangeHandler(ProductStoreImpl owner) {
		this.owner = owner;
	}

	@Override
	public Permission getPermission() {
		return Permission.PRODUCT;
	}

	@Override
	public void onChange(TransactionHistory list, boolean databaseSynced) {
		while (list.next()) {
			if (!list.getRecord().getBoolean("Deleted")) {
				owner.cache.put(list.getRecord());
			}
		}
	}
}
