/*
 * Collects the ids that ProductQueries reports as not printed into a set; errors reach the caller
 * through ProductStoreTask's fields.
 */
package unnamed;

import java.util.HashSet;

/** Czyta towary bez wydrukowanej etykiety. */
class ReadNotPrintedTask extends ProductStoreTask {
	HashSet<ProductId> result;

	ReadNotPrintedTask(ProductStoreImpl owner, Waiter waiter) {
		super(owner, waiter);
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.notPrinted(owner.database);
	}
}
