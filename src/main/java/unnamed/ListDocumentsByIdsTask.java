/*
 * Database task whose work loads the documents with the given ids into result, ordered by id.
 */
package unnamed;

import java.util.List;
import java.util.stream.IntStream;

/**
 * Odczytuje dokumenty (z pozycjami) o podanych Id, w kolejnosci Id.
 */
class ListDocumentsByIdsTask extends DatabaseTask {
	private final int[] ids;
	TransactionHistory result = null;

	ListDocumentsByIdsTask(Database database, TaskMonitor monitor, int[] ids) {
		super(database, monitor);
		this.ids = ids;
	}

	@Override
	void work() throws DatabaseException {
		// An empty array skips the query, since "IN ()" with no placeholders is invalid SQL;
		// otherwise there is one placeholder per id, so three ids give "?, ?, ?".
		result = new TransactionHistory(ids.length == 0 ? List.of()
				: database.store.query("Document", "SELECT * FROM Document WHERE Id IN (" + "?, ".repeat(ids.length - 1)
						+ "?) ORDER BY Id", IntStream.of(ids).boxed().toArray()));
	}
}
