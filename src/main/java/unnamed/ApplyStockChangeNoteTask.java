package unnamed;

/**
 * Zapisuje note zmiany stanow (dokument danego rodzaju z pozycjami i osoba, ktora go wystawila)
 * dla dokumentu i remanentu; result to numer (Id) noty.
 */
class ApplyStockChangeNoteTask extends DatabaseTask {
	private final ProductId key;
	private final ProductId stocktakingId;
	private final DocumentType docType;
	private final RecordList items;
	private final String employeeName;
	String result = null;

	ApplyStockChangeNoteTask(Database database, ProductId key, ProductId stocktakingId, DocumentType docType,
			TaskMonitor monitor, RecordList items, String employeeName) {
		super(database, monitor);
		this.key = key;
		this.stocktakingId = stocktakingId;
		this.docType = docType;
		this.items = items;
		this.employeeName = employeeName;
	}

	@Override
	void work() throws DatabaseException {
		result = save(database, "StockChangeNote", new Request().put("DocumentId", key).put("StocktakingId", stocktakingId)
				.put("DocumentType", docType).put("EmployeeName", employeeName).put("Items", items)).toString();
	}
}
