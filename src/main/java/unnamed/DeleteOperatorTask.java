/*
 * Cashier service task that removes one operator by key through the CashierDatabase it is given,
 * returning nothing; the waiter is handed to CashierTask.
 */
package unnamed;

/**
 * Usuniecie operatora z bazy dla deleteOperator.
 */
class DeleteOperatorTask extends CashierTask<Void> {
	private final ProductId key;

	DeleteOperatorTask(CashierService owner, ProductId key, TaskWaiter done) {
		super(owner, done);
		this.key = key;
	}

	@Override
	Void call(CashierDatabase db) throws ServiceException {
		db.deleteOperator(key);
		return null;
	}
}
