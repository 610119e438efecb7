/*
 * Forces a cashier logout through the cashier database; call returns null because the task's
 * result type is Void.
 */
package unnamed;

/**
 * Awaryjne wylogowanie kasjera dla emergencyLogout.
 */
class EmergencyLogoutTask extends CashierTask<Void> {
	private final ProductId cashierId;

	EmergencyLogoutTask(CashierService owner, ProductId cashierId, TaskWaiter done) {
		super(owner, done);
		this.cashierId = cashierId;
	}

	@Override
	Void call(CashierDatabase db) throws ServiceException {
		db.emergencyLogout(cashierId);
		return null;
	}
}
