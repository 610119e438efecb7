package unnamed;

/**
 * Naprawa stanow magazynowych: przelicza stan kazdego towaru jako sume jego zmian stanow.
 */
class RepairStockLevelsTask extends DatabaseTask {
	RepairStockLevelsTask(Database database, TaskMonitor monitor) {
		super(database, monitor);
	}

	@Override
	void work() throws DatabaseException {
		database.store.execute("DELETE FROM StockLevel WHERE ProductId NOT IN (SELECT ProductId FROM StockChange_Items)");
		recompute(database, null);
	}

	/** Przelicza stan towaru (wszystkich, gdy product null) z tabeli StockChange_Items. */
	static void recompute(Database database, ProductId product) throws DatabaseException {
		String where = product == null ? "" : " WHERE ProductId = ?";
		database.store.execute("MERGE INTO StockLevel (ProductId, Quantity) KEY (ProductId)"
				+ " SELECT ProductId, SUM(Quantity) FROM StockChange_Items" + where + " GROUP BY ProductId",
				product == null ? new Object[0] : new Object[] { product });
	}
}
