/*
 * Reads the recipe patterns of one product together with its add-ons in a single
 * ProductQueries.recipe call, using a fresh RecipePatterns as the target.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Czyta wzorce receptur towaru razem z jego dodatkami. */
class ReadRecipePatternListTask extends ProductStoreTask {
	private final ProductEntry product;
	private final ArrayList<ProductEntry> anims;
	private final boolean separateAnims;
	RecipePatterns result;

	ReadRecipePatternListTask(ProductStoreImpl owner, ProductEntry product, ArrayList<ProductEntry> anims, Waiter waiter, boolean separateAnims) {
		super(owner, waiter);
		this.product = product;
		this.anims = anims;
		this.separateAnims = separateAnims;
	}

	@Override
	void execute() throws Exception {
		// Copies the add-on list so that the caller's list is left unchanged.
		List<ProductEntry> products = new ArrayList<>(anims);
		// The main product goes in at index 0, ahead of every add-on.
		products.add(0, product);
		result = ProductQueries.recipe(owner.database, products, separateAnims, new RecipePatterns());
	}
}
