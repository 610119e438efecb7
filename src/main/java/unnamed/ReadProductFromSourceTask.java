/*
 * Finds the product linked to a source key by joining Product with ProductLink on source and
 * source id. Rows are ordered by link Id descending and the loop keeps only the first, so with
 * links 3 and 7 the product of link 7 wins. With no link, result stays null.
 */
package unnamed;

import pl.com.insoft.pos72db.ProductSourceKey;

/**
 * Odczytuje towar powiazany (ProductLink) z towarem zrodla; result null, gdy nie ma powiazania.
 */
class ReadProductFromSourceTask extends DatabaseTask {
	private final ProductSourceKey key;
	RuleRecord result = null;

	ReadProductFromSourceTask(Database database, ProductSourceKey key, TaskMonitor monitor) {
		super(database, monitor);
		this.key = key;
	}

	@Override
	void work() throws DatabaseException {
		for (Request row : database.store.query(null, "SELECT p.* FROM Product p JOIN ProductLink l ON l.ProductId = p.Id"
				+ " WHERE l.Source = ? AND l.SourceId = ? ORDER BY l.Id DESC", key.getSource(), key.getSourceId())) {
			result = row;
			return;
		}
	}
}
