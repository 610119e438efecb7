/*
 * Converts the recipe to a record and saves it with the given document kind through the owner's
 * backend, returning the resulting recipe entries. A RecordException from the conversion ends the
 * call before anything is saved.
 */
package unnamed;

import java.util.ArrayList;

/** Zadanie PaymentFormService: zapisuje recepture; zwalnia oczekujacego po zakonczeniu. */
class SaveRecipeTask extends ReceiptServiceTask<ArrayList<RecipeEntry>> {
	private final Recipe recipe;
	private final DocumentKind kind;

	SaveRecipeTask(PaymentFormService owner, Recipe recipe, DocumentKind kind, Waiter waiter) {
		super(owner, waiter);
		this.recipe = recipe;
		this.kind = kind;
	}

	@Override
	ArrayList<RecipeEntry> call() throws ServiceException, RecordException {
		return owner.backend.saveRecipe(recipe.toRecord(), kind);
	}
}
