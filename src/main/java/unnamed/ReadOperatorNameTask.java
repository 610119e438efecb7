package unnamed;

import pl.com.insoft.pos72db.OperatorField;

/**
 * Odczyt pola operatora dla readOperatorName.
 */
class ReadOperatorNameTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	String result;
	private final ProductId operatorId;
	private final TaskWaiter done;
	private final OperatorField field;
	private final String attr;

	ReadOperatorNameTask(CashierService owner, ProductId operatorId, TaskWaiter done, OperatorField field, String attr) {
		this.owner = owner;
		this.operatorId = operatorId;
		this.done = done;
		this.field = field;
		this.attr = attr;
	}

	@Override
	public void run() {
		try {
			CashierDatabase db = new CashierDatabase(owner.database);
			result = db.readOperatorField(operatorId, field, attr);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
