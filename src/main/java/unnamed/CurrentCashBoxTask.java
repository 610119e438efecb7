package unnamed;

/**
 * Odczyt dla getCurrentCashBox: kwoty w kasetkach otwartych zmian.
 */
class CurrentCashBoxTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	RecordList result;
	private final TaskWaiter done;

	CurrentCashBoxTask(CashierService owner, TaskWaiter done) {
		this.owner = owner;
		this.done = done;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			result = db.readCurrentCashBox();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
