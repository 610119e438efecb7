/*
 * Runs a cashier login on a new CashierDatabase over the owner's database and leaves either result
 * or error set. A LoginException is kept as thrown. Any other ServiceException or RuntimeException
 * becomes a LoginException with OTHER_ERROR and the same message.
 */
package unnamed;

/**
 * Logowanie kasjera dla loginCashier; wynik to jego zmiana.
 */
class LoginCashierTask implements Runnable {
	final CashierService owner;
	LoginException error = null;
	Request result;
	private final TaskWaiter done;
	private final ProductId id;
	private final LoginSettings settings;
	private final RuleRecord cashier;
	private final boolean authorized;

	LoginCashierTask(CashierService owner, TaskWaiter done, ProductId id, LoginSettings settings, RuleRecord cashier,
			boolean authorized) {
		this.owner = owner;
		this.done = done;
		this.id = id;
		this.settings = settings;
		this.cashier = cashier;
		this.authorized = authorized;
	}

	@Override
	public void run() {
		try {
			result = new CashierDatabase(owner.database).loginCashier(id, settings, cashier, authorized);
		} catch (LoginException e) {
			error = e;
		} catch (ServiceException | RuntimeException e) {
			error = new LoginException(ErrorCode.OTHER_ERROR, e.getMessage());
		} finally {
			// Signalled in finally, so the waiter is released however run ends.
			done.signal();
		}
	}
}
