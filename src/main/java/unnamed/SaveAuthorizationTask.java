/*
 * Cashier task that records an authorized operation by passing its type, cashier id and
 * confirmation message to CashierDatabase.saveAuthorization, returning null because the result
 * type is Void.
 */
package unnamed;

/**
 * Zapis operacji autoryzowanej dla saveAuthorizationOperation.
 */
class SaveAuthorizationTask extends CashierTask<Void> {
	private final OperationType type;
	private final ProductId cashierId;
	private final String confirmMessage;

	SaveAuthorizationTask(CashierService owner, OperationType type, ProductId cashierId, String confirmMessage, TaskWaiter done) {
		super(owner, done);
		this.type = type;
		this.cashierId = cashierId;
		this.confirmMessage = confirmMessage;
	}

	@Override
	Void call(CashierDatabase db) throws ServiceException {
		db.saveAuthorization(type, cashierId, confirmMessage);
		return null;
	}
}
