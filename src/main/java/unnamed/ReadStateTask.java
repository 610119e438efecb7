/*
 * Reads the sellable stock of one product as a BigDecimal through ProductQueries.stock.
 */
package unnamed;

import java.math.BigDecimal;

/** Czyta stan towaru do sprzedazy. */
class ReadStateTask extends ProductStoreTask {
	private final ProductId productId;
	BigDecimal result;

	ReadStateTask(ProductStoreImpl owner, ProductId productId, Waiter waiter) {
		super(owner, waiter);
		this.productId = productId;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.stock(owner.database, productId);
	}
}
