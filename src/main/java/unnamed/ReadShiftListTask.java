package unnamed;

/**
 * Odczyt dla readShiftList: zmiany kasy rozpoczete w przedziale dat.
 */
class ReadShiftListTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	TransactionHistory result;
	private final TaskWaiter done;
	private final DateTime from;
	private final DateTime to;
	private final ProductId cashReg;

	ReadShiftListTask(CashierService owner, TaskWaiter done, DateTime from, DateTime to, ProductId cashReg) {
		this.owner = owner;
		this.done = done;
		this.from = from;
		this.to = to;
		this.cashReg = cashReg;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			result = db.readShiftList(from, to, cashReg);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
