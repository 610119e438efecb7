/*
 * Logs a cashier out through CashierDatabase.logoutCashier, passing forceClose, the settlements
 * and autoGetAmount. When shift reports are enabled, it builds a ShiftReport from the returned
 * record with the API, settings and registry. A LogoutException does not propagate: it is stored
 * in logoutError and the call returns null. Other ServiceExceptions pass on to the caller.
 */
package unnamed;

import pl.com.insoft.pcpos7.application.main.CashierSettlement;

/**
 * Wylogowanie kasjera dla logoutCashier, przy forceClose z zamknieciem zmiany. Wynik to zestawienie
 * zmiany (gdy zestawienia sa wlaczone); brak otwartej zmiany to logoutError.
 */
class LogoutCashierTask extends CashierTask<ShiftReport> {
	LogoutException logoutError = null;
	private final ProductId id;
	private final boolean forceClose;
	private final CashierApi api;
	private final Settings settings;
	private final Backend registry;
	private final CashierSettlement settlements;
	private final boolean autoGetAmount;
	private final boolean shiftReportEnabled;

	LogoutCashierTask(CashierService owner, TaskWaiter done, ProductId id, boolean forceClose, RuleRecord cashier,
			CashierApi api, Settings settings, Backend registry, CashierSettlement settlements,
			boolean printFreeFormReport, boolean autoGetAmount, boolean shiftReportEnabled) {
		super(owner, done);
		this.id = id;
		this.forceClose = forceClose;
		this.api = api;
		this.settings = settings;
		this.registry = registry;
		this.settlements = settlements;
		this.autoGetAmount = autoGetAmount;
		this.shiftReportEnabled = shiftReportEnabled;
	}

	@Override
	ShiftReport call(CashierDatabase db) throws ServiceException {
		try {
			Request record = db.logoutCashier(id, forceClose, settlements, autoGetAmount);
			return shiftReportEnabled ? ShiftReportBuilder.build(record, api, settings, registry) : null;
		} catch (LogoutException e) {
			logoutError = e;
			// A null result alone does not tell a failed logout from disabled reports; logoutError
			// does.
			return null;
		}
	}
}
