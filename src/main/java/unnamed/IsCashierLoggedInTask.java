package unnamed;

/**
 * Sprawdzenie dla isCashierLoggedIn, czy kasjer jest zalogowany.
 */
class IsCashierLoggedInTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	boolean result;
	private final ProductId cashierId;
	private final TaskWaiter done;

	IsCashierLoggedInTask(CashierService owner, ProductId cashierId, TaskWaiter done) {
		this.owner = owner;
		this.cashierId = cashierId;
		this.done = done;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			result = db.isCashierLoggedIn(cashierId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
