package unnamed;

/**
 * Usuniecie operatora z bazy dla deleteOperator.
 */
class DeleteOperatorTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	private final ProductId key;
	private final TaskWaiter done;

	DeleteOperatorTask(CashierService owner, ProductId key, TaskWaiter done) {
		this.owner = owner;
		this.key = key;
		this.done = done;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			db.deleteOperator(key);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
