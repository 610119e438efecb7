/*
 * Reads the operator record for a key from the cashier database and returns it as a Request.
 */
package unnamed;

/**
 * Odczyt operatora z bazy dla readOperator.
 */
class ReadOperatorTask extends CashierTask<Request> {
	private final ProductId key;

	ReadOperatorTask(CashierService owner, ProductId key, TaskWaiter done) {
		super(owner, done);
		this.key = key;
	}

	@Override
	Request call(CashierDatabase db) throws ServiceException {
		return db.readOperator(key);
	}
}
