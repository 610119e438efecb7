package unnamed;

/**
 * Zapis operacji autoryzowanej dla saveAuthorizationOperation.
 */
class SaveAuthorizationTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	private final OperationType type;
	private final ProductId cashierId;
	private final String confirmMessage;
	private final TaskWaiter done;

	SaveAuthorizationTask(CashierService owner, OperationType type, ProductId cashierId, String confirmMessage, TaskWaiter done) {
		this.owner = owner;
		this.type = type;
		this.cashierId = cashierId;
		this.confirmMessage = confirmMessage;
		this.done = done;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			db.saveAuthorization(type, cashierId, confirmMessage);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
