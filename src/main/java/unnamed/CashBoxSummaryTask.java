package unnamed;

/**
 * Podsumowanie kasetki ze zmian zamknietych dzisiaj, dla getCashBoxSummary. Gdy dzisiaj nie
 * zamknieto zadnej zmiany, ustawia missingShiftError zamiast wyniku.
 */
class CashBoxSummaryTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	ShiftCloseMissingException missingShiftError = null;
	RuleRecord result;
	private final TaskWaiter done;
	private final boolean ignoreCorrections;

	CashBoxSummaryTask(CashierService owner, ProductId cashierId, DateTime shiftStart, TaskWaiter done,
			CashierApi api, Settings settings, Backend registry, boolean ignoreCorrections) {
		this.owner = owner;
		this.done = done;
		this.ignoreCorrections = ignoreCorrections;
	}

	@Override
	public void run() {
		try {
			result = new CashierDatabase(owner.database).readCashBoxSummary(ignoreCorrections);
		} catch (ShiftCloseMissingException e) {
			missingShiftError = e;
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
