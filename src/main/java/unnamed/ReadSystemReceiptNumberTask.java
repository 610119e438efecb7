/*
 * Reads the system receipt number on the task's thread. The int result defaults to 0 and is set
 * only on success.
 */
package unnamed;

/** Zadanie PaymentFormService: czyta numer systemowy paragonu; zwalnia oczekujacego po zakonczeniu. */
class ReadSystemReceiptNumberTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	int result = 0;
	private final Waiter waiter;

	ReadSystemReceiptNumberTask(PaymentFormService owner, Waiter waiter) {
		this.owner = owner;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readSystemReceiptNumber();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			// Runtime failures are wrapped so that the caller has only one error type to check.
			error = new ServiceException(e.getMessage(), e);
		} finally {
			// The waiter is released on every path, so a failed read never leaves the caller
			// blocked.
			waiter.release();
		}
	}
}
