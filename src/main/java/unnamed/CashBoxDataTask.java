package unnamed;

/**
 * Odczyt dla getCashBoxData: id otwartej zmiany (kasetki) kasjera.
 */
class CashBoxDataTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	ProductId result;
	private final ProductId operatorId;
	private final TaskWaiter done;

	CashBoxDataTask(CashierService owner, ProductId operatorId, TaskWaiter done) {
		this.owner = owner;
		this.operatorId = operatorId;
		this.done = done;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			result = db.readCashBoxData(operatorId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
