package unnamed;

/**
 * Zadanie uslugi kasjerow na wlasnym watku: operacja na bazie lokalnej (CashierDatabase), wynik
 * trafia do result, blad do error, a oczekujacy dostaje sygnal w finally.
 */
abstract class CashierTask<T> implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	T result = null;
	private final TaskWaiter done;

	CashierTask(CashierService owner, TaskWaiter done) {
		this.owner = owner;
		this.done = done;
	}

	/** Operacja na bazie lokalnej. */
	abstract T call(CashierDatabase db) throws ServiceException;

	@Override
	public void run() {
		try {
			result = call(new CashierDatabase(owner.database));
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
