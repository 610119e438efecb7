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
		recompute(database, null);
	}

	/** Przelicza stan towaru (Product.Stock; wszystkich, gdy product null) z tabeli StockChange_Items. */
	static void recompute(Database database, ProductId product) throws DatabaseException {
		String where = product == null ? "" : " WHERE Id = ?";
		database.store.execute("UPDATE Product SET Stock = COALESCE((SELECT SUM(Quantity) FROM StockChange_Items"
				+ " WHERE ProductId = Product.Id), 0)" + where, product == null ? new Object[0] : new Object[] { product });
	}
}
