/*
 * Forwards two receipt lines and the recipe entries unchanged to the owner's
 * backend.activateReceiptItems. The call method returns null because the task's result type is
 * Void.
 */
package unnamed;

import java.util.ArrayList;

/** Zadanie PaymentFormService: aktywuje pozycje paragonu; zwalnia oczekujacego po zakonczeniu. */
class ActivateReceiptItemsTask extends ReceiptServiceTask<Void> {
	private final ReceiptLine first;
	private final ReceiptLine second;
	private final ArrayList<RecipeEntry> entries;

	ActivateReceiptItemsTask(PaymentFormService owner, ReceiptLine first, ReceiptLine second, ArrayList<RecipeEntry> entries, Waiter waiter) {
		super(owner, waiter);
		this.first = first;
		this.second = second;
		this.entries = entries;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.activateReceiptItems(first, second, entries);
		return null;
	}
}
