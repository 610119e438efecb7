/*
 * Runnable that reads cash box amounts and leaves either result or error set for the thread
 * waiting on it.
 */
package unnamed;

/**
 * Stan kasetki: kwoty danego rodzaju z danego dnia, dla getCashBoxState; dla uslugi zaplecza
 * kasetka otwartej zmiany operatora (kwoty wedlug form platnosci).
 */
class CashBoxStateTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	CashBoxState result;
	private final DateTime cashBoxDate;
	private final int type;
	private final TaskWaiter done;
	private ShiftServiceClient client;
	private ProductId operatorId;
	private Latch latch;

	CashBoxStateTask(CashierService owner, DateTime cashBoxDate, int type, TaskWaiter done) {
		this.owner = owner;
		this.cashBoxDate = cashBoxDate;
		this.type = type;
		this.done = done;
	}

	/**
	 * Setting client selects the back-office path in run. Waiting goes through latch instead of
	 * done.
	 */
	CashBoxStateTask(ShiftServiceClient client, ProductId operatorId, WaitHandle handle) {
		this(null, null, 0, null);
		this.client = client;
		this.operatorId = operatorId;
		this.latch = handle;
	}

	@Override
	public void run() {
		try {
			result = client != null ? client.connection.readCashBoxState(operatorId)
					: new CashierDatabase(owner.database).readCashBoxState(cashBoxDate, type);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			if (latch != null) {
				latch.release();
			} else {
				done.signal();
			}
		}
	}
}
