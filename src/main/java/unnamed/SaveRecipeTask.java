package unnamed;

import java.util.ArrayList;

/** Zadanie PaymentFormService: zapisuje recepture; zwalnia oczekujacego po zakonczeniu. */
class SaveRecipeTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	ArrayList<RecipeEntry> result = null;
	private final Waiter waiter;
	private final Recipe recipe;
	private final DocumentKind kind;

	SaveRecipeTask(PaymentFormService owner, Recipe recipe, DocumentKind kind, Waiter waiter) {
		this.owner = owner;
		this.recipe = recipe;
		this.kind = kind;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.saveRecipe(recipe.toRecord(), kind);
		} catch (ServiceException e) {
			error = e;
		} catch (RecordException | RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
