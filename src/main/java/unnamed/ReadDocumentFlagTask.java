/*
 * Reads the backend's document flag inside run and files any failure in error. The waiter is
 * released in the finally block whether the read succeeds or fails.
 */
package unnamed;

/** Zadanie PaymentFormService: czyta flage dokumentow; zwalnia oczekujacego po zakonczeniu. */
class ReadDocumentFlagTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	/**
	 * Defaults to false, so getResult also reads false after a failure; only error tells the two
	 * cases apart.
	 */
	private boolean result = false;
	private final Waiter waiter;

	ReadDocumentFlagTask(PaymentFormService owner, Waiter waiter) {
		this.owner = owner;
		this.waiter = waiter;
	}

	boolean getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readDocumentFlag();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			// Runtime failures are wrapped, so error holds a ServiceException for every failure
			// caught here.
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
