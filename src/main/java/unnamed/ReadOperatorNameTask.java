/*
 * Reads one field of an operator: the operator id, the field selector and the attribute name go
 * unchanged to the cashier database's readOperatorField, and its String becomes the task value.
 */
package unnamed;

import pl.com.insoft.pos72db.OperatorField;

/**
 * Odczyt pola operatora dla readOperatorName.
 */
class ReadOperatorNameTask extends CashierTask<String> {
	private final ProductId operatorId;
	private final OperatorField field;
	private final String attr;

	ReadOperatorNameTask(CashierService owner, ProductId operatorId, TaskWaiter done, OperatorField field, String attr) {
		super(owner, done);
		this.operatorId = operatorId;
		this.field = field;
		this.attr = attr;
	}

	@Override
	String call(CashierDatabase db) throws ServiceException {
		return db.readOperatorField(operatorId, field, attr);
	}
}
