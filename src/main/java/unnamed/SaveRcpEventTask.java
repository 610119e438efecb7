package unnamed;

/**
 * Zapis zdarzenia RCP (wejscie lub wyjscie kasjera) dla saveRcpEvent.
 */
class SaveRcpEventTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	RcpEventRecord result;
	private final ProductId cashierId;
	private final boolean checkIn;
	private final TaskWaiter done;

	SaveRcpEventTask(CashierService owner, ProductId cashierId, boolean checkIn, TaskWaiter done) {
		this.owner = owner;
		this.cashierId = cashierId;
		this.checkIn = checkIn;
		this.done = done;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			result = db.saveRcpEvent(cashierId, checkIn);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
