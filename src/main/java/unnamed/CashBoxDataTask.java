package unnamed;

/**
 * Odczyt dla getCashBoxData: id otwartej zmiany (kasetki) kasjera.
 */
class CashBoxDataTask extends CashierTask<ProductId> {
	private final ProductId operatorId;

	CashBoxDataTask(CashierService owner, ProductId operatorId, TaskWaiter done) {
		super(owner, done);
		this.operatorId = operatorId;
	}

	@Override
	ProductId call(CashierDatabase db) throws ServiceException {
		return db.readCashBoxData(operatorId);
	}
}
