package unnamed;

/**
 * Zapis operatora dla writeOperator; wynik to rekord zapisany w bazie.
 */
class WriteOperatorTask extends CashierTask<Request> {
	private final Request data;

	WriteOperatorTask(CashierService owner, Request data, TaskWaiter done) {
		super(owner, done);
		this.data = data;
	}

	@Override
	Request call(CashierDatabase db) throws ServiceException {
		return db.writeOperator(data);
	}
}
