/*
 * Collects the recipe rows whose ParentId is the given product, ordered by Id, copying each into a
 * new RecipeFormula. result is rebuilt on each work call and stays an empty list when the product
 * has no recipe rows.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Odczytuje receptury towaru: jego skladniki (wiersze Product_Recipe: ComponentId, Quantity).
 */
class ListProductFormulasTask extends DatabaseTask {
	private final ProductId productId;
	ArrayList<RecipeFormula> result = null;

	ListProductFormulasTask(Database database, ProductId productId, TaskMonitor monitor) {
		super(database, monitor);
		this.productId = productId;
	}

	@Override
	void work() throws DatabaseException {
		result = new ArrayList<>();
		for (Request row : database.store.query(null, "SELECT * FROM Product_Recipe WHERE ParentId = ? ORDER BY Id",
				productId)) {
			result.add(RecordConverter.copy(row, new RecipeFormula()));
		}
	}
}
