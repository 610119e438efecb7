package unnamed;

import pl.com.insoft.pos72db.OperatorField;

/**
 * Zmiana pola operatora dla updateOperator, o ile pole ma nadal stara wartosc.
 */
class UpdateOperatorTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	private final TaskWaiter done;
	private final ProductId operatorId;
	private final OperatorField field;
	private final String oldValue;
	private final String newValue;

	UpdateOperatorTask(CashierService owner, TaskWaiter done, ProductId operatorId, OperatorField field, String oldValue, String newValue) {
		this.owner = owner;
		this.done = done;
		this.operatorId = operatorId;
		this.field = field;
		this.oldValue = oldValue;
		this.newValue = newValue;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			db.updateOperatorField(operatorId, field, oldValue, newValue);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
