package unnamed;

/**
 * Stan kasetki: kwoty danego rodzaju z danego dnia, dla getCashBoxState.
 */
class CashBoxStateTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	CashBoxState result;
	private final DateTime cashBoxDate;
	private final int type;
	private final TaskWaiter done;

	CashBoxStateTask(CashierService owner, DateTime cashBoxDate, int type, TaskWaiter done) {
		this.owner = owner;
		this.cashBoxDate = cashBoxDate;
		this.type = type;
		this.done = done;
	}

	@Override
	public void run() {
		try {
			result = new CashierDatabase(owner.database).readCashBoxState(cashBoxDate, type);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
