package unnamed;

/**
 * Wspolna czesc zadan ProductStoreImpl: zadanie wykonuje jedna operacje na bazie towarow, blad
 * uslugi zapisuje w error, blad danych w dataError, a oczekujacego zwalnia zawsze w finally.
 */
abstract class ProductStoreTask implements Runnable {
	final ProductStoreImpl owner;
	private final Waiter waiter;
	ServiceException error = null;
	DataException dataError = null;

	ProductStoreTask(ProductStoreImpl owner, Waiter waiter) {
		this.owner = owner;
		this.waiter = waiter;
	}

	abstract void execute() throws Exception;

	@Override
	public void run() {
		try {
			execute();
		} catch (ServiceException e) {
			error = e;
		} catch (DataException e) {
			dataError = e;
		} catch (Exception e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
