/*
 * Reads the recipe components of the given products into a fresh RecipeLinkList. The separate flag
 * is forwarded to ProductQueries.recipe, and result stays unset if that call throws.
 */
package unnamed;

import java.util.ArrayList;

/** Czyta skladniki receptur towarow do wydruku na drukarce kuchennej. */
class ReadRecipeLinksTask extends ProductStoreTask {
	private final ArrayList<ProductEntry> products;
	private final boolean separate;
	RecipeLinkList result;

	ReadRecipeLinksTask(ProductStoreImpl owner, ArrayList<ProductEntry> products, Waiter waiter, boolean separate) {
		super(owner, waiter);
		this.products = products;
		this.separate = separate;
	}

	@Override
	void execute() throws Exception {
		result = ProductQueries.recipe(owner.database, products, separate, new RecipeLinkList());
	}
}
