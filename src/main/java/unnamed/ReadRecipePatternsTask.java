/*
 * Reads the recipe patterns of a single product into a fresh RecipePatterns, passing separateAnims
 * on to ProductQueries.recipe.
 */
package unnamed;

import java.util.List;

/** Czyta wzorce receptury towaru; null, gdy towar nie ma receptury. */
class ReadRecipePatternsTask extends ProductStoreTask {
	private final ProductEntry product;
	private final boolean separateAnims;
	RecipePatterns result;

	ReadRecipePatternsTask(ProductStoreImpl owner, ProductEntry product, Waiter waiter, boolean separateAnims) {
		super(owner, waiter);
		this.product = product;
		this.separateAnims = separateAnims;
	}

	@Override
	void execute() throws Exception {
		// List.of rejects a null product with a NullPointerException before any query runs.
		result = ProductQueries.recipe(owner.database, List.of(product), separateAnims, new RecipePatterns());
	}
}
