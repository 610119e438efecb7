package unnamed;

/**
 * Awaryjne wylogowanie kasjera dla emergencyLogout.
 */
class EmergencyLogoutTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	private final ProductId cashierId;
	private final TaskWaiter done;

	EmergencyLogoutTask(CashierService owner, ProductId cashierId, TaskWaiter done) {
		this.owner = owner;
		this.cashierId = cashierId;
		this.done = done;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			db.emergencyLogout(cashierId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
