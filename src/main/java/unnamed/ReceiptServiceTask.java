package unnamed;

/**
 * Zadanie PaymentFormService na wlasnym watku: operacja na bazie dokumentow (owner.backend), wynik
 * trafia do result, blad do error, a oczekujacy jest zwalniany w finally.
 */
abstract class ReceiptServiceTask<T> implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	T result = null;
	private final Waiter waiter;

	ReceiptServiceTask(PaymentFormService owner, Waiter waiter) {
		this.owner = owner;
		this.waiter = waiter;
	}

	/** Operacja na bazie dokumentow. */
	abstract T call() throws ServiceException, RecordException;

	@Override
	public void run() {
		try {
			result = call();
		} catch (ServiceException e) {
			error = e;
		} catch (RecordException | RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
