/*
 * Accepts a stocktake. For each item it reads the product's current stock and records the counted
 * quantity minus that stock. It then saves the document as accepted and passes the differences to
 * ApplyStockChangeTask.apply under the stocktake's Id.
 */
package unnamed;

import java.math.BigDecimal;

/**
 * Akceptacja remanentu: zapisuje remanent jako zaakceptowany dokument i zmienia stany jego towarow
 * na spisane ilosci. Remanent bez pozycji daje secondError. Na koniec sygnalizuje taskDone.
 */
class AcceptStocktakeTask extends DatabaseTask {
	private final Request stocktake;
	private final TaskDone taskDone;
	ValidationException secondError = null;
	RuleRecord result = null;

	AcceptStocktakeTask(Database database, RuleRecord stocktake, TaskMonitor monitor, TaskDone taskDone) {
		super(database, monitor);
		this.stocktake = (Request) stocktake;
		this.taskDone = taskDone;
	}

	@Override
	void work() throws DatabaseException {
		try {
			RecordList items = stocktake.getRecordList("Items");
			if (items.isEmpty()) {
				secondError = new ValidationException("Remanent nie ma pozycji");
				return;
			}
			RecordList changes = new RecordList();
			for (Object item : items) {
				ProductId product = ((RuleRecord) item).getId("ProductId");
				BigDecimal level = BigDecimal.ZERO;
				// If no row matches, level stays zero; if several rows match, level keeps the
				// Stock of the last one.
				for (Request row : database.store.query(null, "SELECT Stock AS Quantity FROM Product WHERE Id = ?", product)) {
					level = row.getNumber("Quantity");
				}
				// For example, a counted 7 against a stock of 10 gives a Quantity of -3.
				changes.add(new Request().put("ProductId", product)
						.put("Quantity", ((RuleRecord) item).getNumber("Quantity").subtract(level)));
			}
			save(database, "Document", stocktake.put("Accepted", true));
			ApplyStockChangeTask.apply(database,
					new Request().put("DocumentId", stocktake.getId("Id")).put("StocktakingId", stocktake.getId("Id"))
							.put("Items", changes));
			result = stocktake;
		} finally {
			// Runs on every exit, including the empty-items return and database errors, so
			// anything waiting on taskDone is always released.
			if (taskDone != null) {
				taskDone.signal();
			}
		}
	}
}
