package unnamed;

/**
 * Odczyt operatora z bazy dla readOperator.
 */
class ReadOperatorTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	Request result;
	private final ProductId key;
	private final TaskWaiter done;

	ReadOperatorTask(CashierService owner, ProductId key, TaskWaiter done) {
		this.owner = owner;
		this.key = key;
		this.done = done;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			result = db.readOperator(key);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
