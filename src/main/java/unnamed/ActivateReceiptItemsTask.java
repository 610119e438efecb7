package unnamed;

import java.util.ArrayList;

/** Zadanie PaymentFormService: aktywuje pozycje paragonu; zwalnia oczekujacego po zakonczeniu. */
class ActivateReceiptItemsTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final ReceiptLine first;
	private final ReceiptLine second;
	private final ArrayList<RecipeEntry> entries;

	ActivateReceiptItemsTask(PaymentFormService owner, ReceiptLine first, ReceiptLine second, ArrayList<RecipeEntry> entries, Waiter waiter) {
		this.owner = owner;
		this.first = first;
		this.second = second;
		this.entries = entries;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.activateReceiptItems(first, second, entries);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
