package unnamed;

/**
 * Buduje zestawienie zmiany z rekordu zmiany odczytanego z bazy.
 */
class ShiftReportBuilder {
	static ShiftReport build(RuleRecord record, CashierApi api, Settings settings, Backend registry) {
		return new ShiftReport(record);
	}
}
