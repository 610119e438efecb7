package unnamed;

/**
 * Zestawienie zmiany kasjera rozpoczetej od podanej chwili, dla getShiftSettlementData.
 */
class ShiftSettlementTask implements Runnable {
	final CashierService owner;
	ServiceException error = null;
	ShiftReport result;
	private final ProductId cashierId;
	private final DateTime shiftStart;
	private final TaskWaiter done;
	private final CashierApi api;
	private final Settings settings;
	private final Backend registry;

	ShiftSettlementTask(CashierService owner, ProductId cashierId, DateTime shiftStart, TaskWaiter done,
			CashierApi api, Settings settings, Backend registry) {
		this.owner = owner;
		this.cashierId = cashierId;
		this.shiftStart = shiftStart;
		this.done = done;
		this.api = api;
		this.settings = settings;
		this.registry = registry;
	}

	@Override
	public void run() {
		try {
			Request record = new CashierDatabase(owner.database).readSettlement(cashierId, shiftStart);
			result = ShiftReportBuilder.build(record, api, settings, registry);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			done.signal();
		}
	}
}
