/*
 * A CashierTask whose constructor keeps the operator, the field and both values. call() passes all
 * four to CashierDatabase.updateOperatorField and returns null as Void, and the done waiter is
 * handed to CashierTask.
 */
package unnamed;

import pl.com.insoft.pos72db.OperatorField;

/**
 * Zmiana pola operatora dla updateOperator, o ile pole ma nadal stara wartosc.
 */
class UpdateOperatorTask extends CashierTask<Void> {
	private final ProductId operatorId;
	private final OperatorField field;
	private final String oldValue;
	private final String newValue;

	UpdateOperatorTask(CashierService owner, TaskWaiter done, ProductId operatorId, OperatorField field, String oldValue, String newValue) {
		super(owner, done);
		this.operatorId = operatorId;
		this.field = field;
		// oldValue travels with newValue so the database side can compare it with the stored value
		// before writing.
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	@Override
	Void call(CashierDatabase db) throws ServiceException {
		db.updateOperatorField(operatorId, field, oldValue, newValue);
		return null;
	}
}
