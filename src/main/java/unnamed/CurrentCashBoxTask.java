package unnamed;

/**
 * Odczyt dla getCurrentCashBox: kwoty w kasetkach otwartych zmian.
 */
class CurrentCashBoxTask extends CashierTask<RecordList> {
	CurrentCashBoxTask(CashierService owner, TaskWaiter done) {
		super(owner, done);
	}

	@Override
	RecordList call(CashierDatabase db) throws ServiceException {
		return db.readCurrentCashBox();
	}
}
