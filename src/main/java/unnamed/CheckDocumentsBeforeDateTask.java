/*
 * Asks the PaymentFormService backend whether there are documents before a date, given firstId and
 * lastId. The answer goes in result and a failure goes in error, and the caller reads them after
 * the waiter is released.
 */
package unnamed;

/** Zadanie PaymentFormService: sprawdza, czy sa dokumenty sprzed daty; zwalnia oczekujacego po zakonczeniu. */
class CheckDocumentsBeforeDateTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	boolean result = false;
	private final Waiter waiter;
	private final int firstId;
	private final ProductId lastId;
	private final DateTime before;

	CheckDocumentsBeforeDateTask(PaymentFormService owner, int firstId, ProductId lastId, DateTime before, Waiter waiter) {
		this.owner = owner;
		this.firstId = firstId;
		this.lastId = lastId;
		this.before = before;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.checkDocumentsBeforeDate(firstId, lastId, before);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			// A runtime failure is wrapped as well, so error is the only place any failure shows
			// up.
			error = new ServiceException(e.getMessage(), e);
		} finally {
			// This runs in finally, so the waiter is released on success and on failure.
			waiter.release();
		}
	}
}
