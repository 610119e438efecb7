/*
 * Table listener that removes from the owner's cache each record marked Deleted, using the
 * record's ProductId field, as ProductQueries.delete announces. Records that are not marked
 * Deleted are ignored here.
 */
package unnamed;

/** Po usunieciu towaru usuwa go z bufora towarow. */
class ProductRemoveHandler implements TableChangeListener {
	private final ProductStoreImpl owner;

	ProductRemoveHandler(ProductStoreImpl owner) {
		this.owner = owner;
	}

	@Override
	public Permission getPermission() {
		return Permission.PRODUCT;
	}

	@Override
	public void onChange(TransactionHistory list, boolean databaseSynced) {
		while (list.next()) {
			if (list.getRecord().getBoolean("Deleted")) {
				owner.cache.remove(list.getRecord().getId("ProductId"));
			}
		}
	}
}
