/*
 * Reads the backend's edit flag for one id inside run and files any failure in error. The waiter
 * is released in the finally block whether the read succeeds or fails.
 */
package unnamed;

/** Zadanie PaymentFormService: czyta flage edycji; zwalnia oczekujacego po zakonczeniu. */
class ReadEditFlagTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	/**
	 * False both when the flag is unset and when the read failed; only error distinguishes them.
	 */
	private boolean result = false;
	private final Waiter waiter;
	private final ProductId id;

	ReadEditFlagTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		this.owner = owner;
		this.id = id;
		this.waiter = waiter;
	}

	boolean getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readEditFlag(id);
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
