package unnamed;

/**
 * Zapisuje zmiane stanow (pozycje ProductId, Quantity: o ile zmienia sie stan) dla dokumentu i
 * remanentu, po czym przelicza stany jej towarow; result to zapisana zmiana.
 */
class ApplyStockChangeTask extends DatabaseTask {
	private final ProductId key;
	private final ProductId stocktakingId;
	private final ProductId userId;
	private final RecordList items;
	private final int insertLevel;
	RuleRecord result = null;

	ApplyStockChangeTask(Database database, ProductId key, ProductId stocktakingId, ProductId userId,
			TaskMonitor monitor, RecordList items, int insertLevel) {
		super(database, monitor);
		this.key = key;
		this.stocktakingId = stocktakingId;
		this.userId = userId;
		this.items = items;
		this.insertLevel = insertLevel;
	}

	@Override
	void work() throws DatabaseException {
		result = apply(database, new Request().put("DocumentId", key).put("StocktakingId", stocktakingId)
				.put("UserId", userId).put("InsertLevel", insertLevel).put("Items", items));
	}

	/** Zapisuje zmiane stanow z pozycjami i przelicza stany towarow tych pozycji. */
	static Request apply(Database database, Request change) throws DatabaseException {
		save(database, "StockChange", change);
		for (Object item : change.getRecordList("Items")) {
			RepairStockLevelsTask.recompute(database, ((RuleRecord) item).getId("ProductId"));
		}
		return change;
	}
}
