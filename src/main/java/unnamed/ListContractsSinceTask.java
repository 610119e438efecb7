/*
 * Database task whose work fills result with the company's contracts dated at or after dt, ordered
 * by contract date then id, built by the inherited history helper.
 */
package unnamed;

/**
 * Odczytuje kontrakty firmy zawarte od podanej chwili.
 */
class ListContractsSinceTask extends DatabaseTask {
	private final ProductId companyId;
	private final DateTime dt;
	TransactionHistory result = null;

	ListContractsSinceTask(Database database, ProductId companyId, DateTime dt, TaskMonitor monitor) {
		super(database, monitor);
		this.companyId = companyId;
		this.dt = dt;
	}

	@Override
	void work() throws DatabaseException {
		result = history(database, "Contract",
				"SELECT * FROM Contract WHERE CompanyId = ? AND ContractDate >= ? ORDER BY ContractDate, Id", companyId, dt);
	}
}
