/*
 * Reads the settlement record of a cashier's shift that began at shiftStart from the
 * CashierDatabase given to call. It turns that record into a ShiftReport through
 * ShiftReportBuilder.build, which wraps the record in a new ShiftReport.
 */
package unnamed;

/**
 * Zestawienie zmiany kasjera rozpoczetej od podanej chwili, dla getShiftSettlementData.
 */
class ShiftSettlementTask extends CashierTask<ShiftReport> {
	private final ProductId cashierId;
	private final DateTime shiftStart;
	/**
	 * api, settings and registry are only held here so they can be passed on to the builder.
	 */
	private final CashierApi api;
	private final Settings settings;
	private final Backend registry;

	ShiftSettlementTask(CashierService owner, ProductId cashierId, DateTime shiftStart, TaskWaiter done,
			CashierApi api, Settings settings, Backend registry) {
		super(owner, done);
		this.cashierId = cashierId;
		this.shiftStart = shiftStart;
		this.api = api;
		this.settings = settings;
		this.registry = registry;
	}

	@Override
	ShiftReport call(CashierDatabase db) throws ServiceException {
		return ShiftReportBuilder.build(db.readSettlement(cashierId, shiftStart), api, settings, registry);
	}
}
