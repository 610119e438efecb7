package unnamed;

/**
 * Odczytuje stawke VAT obowiazujaca w danej chwili: najpozniej wazna od tej chwili stawka firmy albo
 * wspolna (bez firmy); result null, gdy takiej nie ma.
 */
class FindVatRateByDateTask extends DatabaseTask {
	private final DateTime dt;
	private final ProductId companyId;
	RuleRecord result = null;

	FindVatRateByDateTask(Database database, TaskMonitor monitor, DateTime dt, ProductId companyId) {
		super(database, monitor);
		this.dt = dt;
		this.companyId = companyId;
	}

	@Override
	void work() throws DatabaseException {
		for (Request row : database.store.query(null, "SELECT * FROM VatRate WHERE ValidFrom <= ?"
				+ " AND (CompanyId = ? OR CompanyId IS NULL) ORDER BY ValidFrom DESC, Id DESC", dt, companyId)) {
			result = row;
			return;
		}
	}
}
