/*
 * Cashier task answering whether the given cashier is logged in, by asking the cashier database
 * that is passed to call and returning its answer.
 */
package unnamed;

/**
 * Sprawdzenie dla isCashierLoggedIn, czy kasjer jest zalogowany.
 */
class IsCashierLoggedInTask extends CashierTask<Boolean> {
	private final ProductId cashierId;

	IsCashierLoggedInTask(CashierService owner, ProductId cashierId, TaskWaiter done) {
		super(owner, done);
		this.cashierId = cashierId;
	}

	@Override
	Boolean call(CashierDatabase db) throws ServiceException {
		return db.isCashierLoggedIn(cashierId);
	}
}
