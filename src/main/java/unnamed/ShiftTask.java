package unnamed;

/**
 * Zadanie uslugi zaplecza na wlasnym watku: wynik trafia do result, blad do error, a uchwyt
 * oczekiwania jest zwalniany w finally.
 */
abstract class ShiftTask<T> implements Runnable {
	final ShiftServiceClient client;
	ServiceException error = null;
	T result = null;
	private final WaitHandle handle;

	ShiftTask(ShiftServiceClient client, WaitHandle handle) {
		this.client = client;
		this.handle = handle;
	}

	/** Wywolanie polaczenia z baza zaplecza. */
	abstract T call() throws ServiceException;

	@Override
	public void run() {
		try {
			result = call();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			handle.release();
		}
	}
}
