/*
 * Runs as a product store task that marks each given product as having a printed label. It issues
 * one update per id, so an empty set changes nothing.
 */
package unnamed;

import java.util.HashSet;

/** Oznacza towary jako majace wydrukowana etykiete. */
class WritePrintLabelTask extends ProductStoreTask {
	private final HashSet<ProductId> ids;

	WritePrintLabelTask(ProductStoreImpl owner, HashSet<ProductId> ids, Waiter waiter) {
		super(owner, waiter);
		this.ids = ids;
	}

	@Override
	void execute() throws Exception {
		for (ProductId id : ids) {
			owner.database.store.execute("UPDATE Product SET PrintLabel = TRUE WHERE Id = ?", id);
		}
	}
}
