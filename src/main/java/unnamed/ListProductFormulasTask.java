package unnamed;

import java.util.ArrayList;

/**
 * Odczytuje formuly receptur towaru (formuly, ktorych wynikiem jest ten towar) ze skladnikami.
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
		for (Request row : database.store.query("Formula", "SELECT * FROM Formula WHERE ProductId = ? ORDER BY Id",
				productId)) {
			RecipeFormula formula = new RecipeFormula();
			formula.getFields().putAll(row.getFields());
			result.add(formula);
		}
	}
}
