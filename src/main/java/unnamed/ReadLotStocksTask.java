/*
 * Reads stock rows for the given items and turns each row into a LotStock of on-hand and reserved
 * quantity, keyed by the string form of its LotId. Unlike the other lot reads, this task maps
 * failures with LotTask::accessError.
 */
package unnamed;

import java.util.HashMap;

/** Stan kazdej partii towarow: id partii -> ilosc na stanie i zarezerwowana. */
class ReadLotStocksTask extends LotTask<HashMap<String, LotStock>, DatabaseAccessException> {
	private final RecordId[] itemIds;

	ReadLotStocksTask(LotRepository repository, RecordId[] itemIds, TaskWatcher watcher) {
		super(repository, watcher, LotTask::accessError);
		this.itemIds = itemIds;
	}

	@Override
	HashMap<String, LotStock> call(DatabaseControl db) throws DatabaseException {
		HashMap<String, LotStock> stocks = new HashMap<>();
		// Rows arrive untyped and are cast to Record; a row whose LotId was seen earlier replaces
		// the earlier entry.
		for (Object row : db.readLotStocks(itemIds)) {
			Record record = (Record) row;
			// Both numbers pass through PointsUtil.valueOf, quantity first and reserved second,
			// matching the LotStock argument order.
			stocks.put(record.getId("LotId").toString(), new LotStock(PointsUtil.valueOf(record.getNumber("Quantity")),
					PointsUtil.valueOf(record.getNumber("Reserved"))));
		}
		return stocks;
	}
}
