/*
 * Counts a receipt's payment-history entries through the PaymentFormService backend. Once the
 * waiter is released, the count is read with getResult and any failure from error.
 */
package unnamed;

/** Zadanie PaymentFormService: liczy wpisy historii platnosci paragonu; zwalnia oczekujacego po zakonczeniu. */
class CountPaymentHistoryTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private int result = 0;
	private final Waiter waiter;
	private final ProductId id;

	CountPaymentHistoryTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		this.owner = owner;
		this.id = id;
		this.waiter = waiter;
	}

	int getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.countPaymentHistoryEntries(id);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			// A runtime failure also becomes a ServiceException, and result then stays 0.
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
