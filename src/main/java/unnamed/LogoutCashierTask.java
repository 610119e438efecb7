package unnamed;

import pl.com.insoft.pcpos7.application.main.CashierSettlement;

/**
 * Wylogowanie kasjera dla logoutCashier, przy forceClose z zamknieciem zmiany. Wynik to zestawienie
 * zmiany (gdy zestawienia sa wlaczone); brak otwartej zmiany to logoutError.
 */
class LogoutCashierTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	LogoutException logoutError = null;
	ShiftReport result;
	private final TaskWaiter done;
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
		this.owner = owner;
		this.done = done;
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
	public void run() {
		try {
			Request record = new CashierDatabase(owner.database).logoutCashier(id, forceClose, settlements,
					autoGetAmount);
			if (shiftReportEnabled) {
				result = ShiftReportBuilder.build(record, api, settings, registry);
			}
		} catch (LogoutException e) {
			logoutError = e;
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
