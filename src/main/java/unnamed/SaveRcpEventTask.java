/*
 * Records a cashier's check-in (checkIn true) or check-out (false) through the cashier database
 * handed to call, and returns the event record it produces.
 */
package unnamed;

/**
 * Zapis zdarzenia RCP (wejscie lub wyjscie kasjera) dla saveRcpEvent.
 */
class SaveRcpEventTask extends CashierTask<RcpEventRecord> {
	private final ProductId cashierId;
	private final boolean checkIn;

	SaveRcpEventTask(CashierService owner, ProductId cashierId, boolean checkIn, TaskWaiter done) {
		super(owner, done);
		this.cashierId = cashierId;
		this.checkIn = checkIn;
	}

	@Override
	RcpEventRecord call(CashierDatabase db) throws ServiceException {
		return db.saveRcpEvent(cashierId, checkIn);
	}
}
