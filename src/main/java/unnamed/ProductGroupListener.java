/*
 * Forwards assortment table changes into the owner's in-memory catalog and reports PRODUCT_GROUP
 * as its permission; onChange passes every change list to catalog.update regardless of
 * databaseSynced.
 */
package unnamed;

/*
 * Nasluchuje zmian asortymentu i aktualizuje katalog.
 */

class ProductGroupListener implements TableChangeListener {

	final ProductGroupRepository owner;

	ProductGroupListener(ProductGroupRepository owner) {
		this.owner = owner;
	}

	@Override
	public Permission getPermission() {
		return Permission.PRODUCT_GROUP;
	}

	@Override
	public void onChange(TransactionHistory list, boolean databaseSynced) {
		owner.catalog.update(list);
	}
}
