package unnamed;

/**
 * Zapis operatora dla writeOperator; wynik to rekord zapisany w bazie.
 */
class WriteOperatorTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	Request result;
	private final Request data;
	private final TaskWaiter done;

	WriteOperatorTask(CashierService owner, Request data, TaskWaiter done) {
		this.owner = owner;
		this.data = data;
		this.done = done;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			result = db.writeOperator(data);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
