/*
 * Database task that stores in result the documents matching a set of optional conditions, built
 * by the static query method that the page and delivery tasks also call. query starts from the
 * neutral "WHERE 1 = 1" so each condition can be appended with AND, and it adds parameters in the
 * same order as their placeholders.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Odczytuje dokumenty (z pozycjami) podanych typow z okresu daty dokumentu (DocDate) albo utworzenia,
 * z punktu sprzedazy (PosId), o statusie i pasujace do filtra; warunek null nie ogranicza.
 */
class ListDocumentsTask extends DatabaseTask {
	private final int[] types;
	private final DateTime start;
	private final DateTime end;
	private final boolean byCreationDate;
	private final DocumentFilter filter;
	private final ProductId salesPointKey;
	private final Integer documentStatusFilter;
	private final DocumentSorter sorter;
	TransactionHistory result = null;

	ListDocumentsTask(Database database, int[] types, DateTime start, DateTime end, boolean byCreationDate,
			TaskMonitor monitor, DocumentFilter filter, ProductId salesPointKey, Integer documentStatusFilter,
			DocumentSorter sorter) {
		super(database, monitor);
		this.types = types;
		this.start = start;
		this.end = end;
		this.byCreationDate = byCreationDate;
		this.filter = filter;
		this.salesPointKey = salesPointKey;
		this.documentStatusFilter = documentStatusFilter;
		this.sorter = sorter;
	}

	@Override
	void work() throws DatabaseException {
		result = new TransactionHistory(
				query(database, types, start, end, byCreationDate, filter, salesPointKey, documentStatusFilter, sorter, 0));
	}

	/** Zapytanie o dokumenty; limit 0 nie ogranicza liczby wierszy. */
	static List<Request> query(Database database, int[] types, DateTime start, DateTime end, boolean byCreationDate,
			DocumentFilter filter, ProductId salesPointKey, Integer status, DocumentSorter sorter, int limit)
			throws DatabaseException {
		StringBuilder sql = new StringBuilder("SELECT * FROM Document WHERE 1 = 1");
		List<Object> params = new ArrayList<>();
		// Null or empty types means any type; two types give "DocumentType IN (?, ?)".
		if (types != null && types.length > 0) {
			sql.append(" AND DocumentType IN (").append("?, ".repeat(types.length - 1)).append("?)");
			for (int type : types) {
				params.add(type);
			}
		}
		// The chosen column drives both the date range and the default ordering.
		String date = byCreationDate ? "CreationDate" : "DocDate";
		if (start != null) {
			// Both bounds are inclusive, and either one may be null for an open range.
			sql.append(" AND ").append(date).append(" >= ?");
			params.add(start);
		}
		if (end != null) {
			sql.append(" AND ").append(date).append(" <= ?");
			params.add(end);
		}
		if (salesPointKey != null) {
			sql.append(" AND PosId = ?");
			params.add(salesPointKey);
		}
		if (status != null) {
			sql.append(" AND Status = ?");
			params.add(status);
		}
		// The text is wrapped in % for a substring match in Number or Description; % or _ typed
		// inside it keep their LIKE meaning.
		if (filter != null && filter.text != null) {
			sql.append(" AND (Number LIKE ? OR Description LIKE ?)");
			params.add("%" + filter.text + "%");
			params.add("%" + filter.text + "%");
		}
		// Id breaks ties so rows with equal sort values come in a fixed order; sorter.column is
		// inserted as text, not as a parameter.
		sql.append(" ORDER BY ").append(sorter == null ? date : sorter.column).append(", Id");
		// A limit of 0 or below adds no LIMIT clause.
		if (limit > 0) {
			sql.append(" LIMIT ").append(limit);
		}
		return database.store.query("Document", sql.toString(), params.toArray());
	}
}
