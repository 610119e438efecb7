package unnamed;

import java.util.HashMap;

/** Stan kazdej partii towarow: id partii -> ilosc na stanie i zarezerwowana. */
class ReadLotStocksTask implements Runnable {
	final LotRepository repository;
	private final RecordId[] itemIds;
	private final TaskWatcher watcher;
	HashMap<String, LotStock> result = null;
	DatabaseAccessException error = null;

	ReadLotStocksTask(LotRepository repository, RecordId[] itemIds, TaskWatcher watcher) {
		this.repository = repository;
		this.itemIds = itemIds;
		this.watcher = watcher;
	}

	@Override
	public void run() {
		try {
			HashMap<String, LotStock> stocks = new HashMap<>();
			for (Object row : repository.dbcontrol.readLotStocks(itemIds)) {
				Record record = (Record) row;
				stocks.put(record.getId("LotId").toString(), new LotStock(PointsUtil.valueOf(record.getNumber("Quantity")),
						PointsUtil.valueOf(record.getNumber("Reserved"))));
			}
			result = stocks;
		} catch (DatabaseException e) {
			error = new DatabaseAccessException(e.getMessage(), e);
		} catch (RuntimeException e) {
			error = new DatabaseAccessException(e.getMessage(), e);
		} finally {
			watcher.release();
		}
	}
}
