/*
 * Reads each product record in input order and drops the Discounts and Attributes entries from its
 * field map unless the matching flag is set. A DataException from readProductRecord stops the loop
 * and goes to dataError through ProductStoreTask.run, and result keeps the records read so far.
 */
package unnamed;

import java.util.ArrayList;

/** Czyta rekordy towarow, z rabatami (Discounts) i atrybutami (Attributes) tylko na zyczenie; brak towaru to blad danych. */
class ReadProductsWithFlagsTask extends ProductStoreTask {
	private final ProductId[] productIds;
	private final boolean withDiscounts;
	private final boolean withAttributes;
	ArrayList<RuleRecord> result;

	ReadProductsWithFlagsTask(ProductStoreImpl owner, ProductId[] productIds, Waiter waiter, boolean withDiscounts, boolean withAttributes) {
		super(owner, waiter);
		this.productIds = productIds;
		this.withDiscounts = withDiscounts;
		this.withAttributes = withAttributes;
	}

	@Override
	void execute() throws Exception {
		result = new ArrayList<>();
		for (ProductId id : productIds) {
			// The record is cast to Request because field removal goes through Request.getFields.
			Request product = (Request) owner.database.readProductRecord(id);
			// With both flags false, both keys are removed; with both flags true, the record is
			// added as read.
			if (!withDiscounts) {
				product.getFields().remove("Discounts");
			}
			if (!withAttributes) {
				product.getFields().remove("Attributes");
			}
			result.add(product);
		}
	}
}
