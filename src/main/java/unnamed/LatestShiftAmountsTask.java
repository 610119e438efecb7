/*
 * Runnable that reads an operator's latest shift amounts through a new cashier database over the
 * owner's database, leaving either result or error set. done is signalled in finally, even after a
 * failure, so a waiter should read result or error only after that signal.
 */
package unnamed;

/**
 * Kwoty najnowszej zmiany operatora dla readLatestShiftAmounts.
 */
class LatestShiftAmountsTask implements Runnable {
	final CashierService owner;
	CashierException error = null;
	RuleRecord result;
	private final TaskWaiter done;
	private final ProductId operatorId;

	LatestShiftAmountsTask(CashierService owner, TaskWaiter done, ProductId operatorId) {
		this.owner = owner;
		this.done = done;
		this.operatorId = operatorId;
	}

	@Override
	public void run() {
		try {
			result = new CashierDatabase(owner.database).readLatestShiftAmounts(operatorId);
		} catch (ServiceException | RuntimeException e) {
			error = new CashierException("Błąd podczas pobierania kwot z najnowszej zmiany", e);
		} finally {
			done.signal();
		}
	}
}
