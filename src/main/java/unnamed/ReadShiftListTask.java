/*
 * Reads the register shifts that started between from and to for one cash register. The inherited
 * task machinery passes in the CashierDatabase and handles the waiter.
 */
package unnamed;

/**
 * Odczyt dla readShiftList: zmiany kasy rozpoczete w przedziale dat.
 */
class ReadShiftListTask extends CashierTask<TransactionHistory> {
	private final DateTime from;
	private final DateTime to;
	private final ProductId cashReg;

	ReadShiftListTask(CashierService owner, TaskWaiter done, DateTime from, DateTime to, ProductId cashReg) {
		super(owner, done);
		this.from = from;
		this.to = to;
		this.cashReg = cashReg;
	}

	@Override
	TransactionHistory call(CashierDatabase db) throws ServiceException {
		return db.readShiftList(from, to, cashReg);
	}
}
