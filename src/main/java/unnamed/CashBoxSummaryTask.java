package unnamed;

/**
 * Podsumowanie kasetki ze zmian zamknietych dzisiaj, dla getCashBoxSummary. Gdy dzisiaj nie
 * zamknieto zadnej zmiany, ustawia missingShiftError zamiast wyniku.
 */
class CashBoxSummaryTask extends CashierTask<RuleRecord> {
	ShiftCloseMissingException missingShiftError = null;
	private final boolean ignoreCorrections;

	CashBoxSummaryTask(CashierService owner, ProductId cashierId, DateTime shiftStart, TaskWaiter done,
			CashierApi api, Settings settings, Backend registry, boolean ignoreCorrections) {
		super(owner, done);
		this.ignoreCorrections = ignoreCorrections;
	}

	@Override
	RuleRecord call(CashierDatabase db) throws ServiceException {
		try {
			return db.readCashBoxSummary(ignoreCorrections);
		} catch (ShiftCloseMissingException e) {
			missingShiftError = e;
			return null;
		}
	}
}
