/*
 * Persists Request records as rows of relational tables over connections from the pool. Each
 * public operation runs its statements inside inTransaction, which commits on success, rolls back
 * and rethrows on failure, and always releases the connection. save matches record fields to table
 * columns without regard to case, then updates or inserts the row and rewrites its child rows.
 * query turns rows into Requests and, when given a table, attaches the child lists recursively.
 * Column and child-table names are read from JDBC metadata on every call.
 */
package unnamed;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.TreeMap;

/**
 * Zapis rekordow jako wierszy tabel: pole rekordu trafia do kolumny o tej samej nazwie, a lista
 * rekordow podrzednych w polu X tabeli T do wierszy tabeli T_X z kolumna ParentId. Kazda tabela ma
 * klucz Id.
 */
public class RecordStore {
	private final ConnectionPool pool;

	public RecordStore(ConnectionPool pool) {
		this.pool = pool;
	}

	/** Wstawia rekord albo, gdy ma Id istniejacego wiersza, zmienia go; zwraca Id. */
	public ProductId save(String table, Request record) throws DatabaseException {
		return inTransaction(c -> save(c, table, record));
	}

	/** Rekord o danym Id razem z listami podrzednymi albo null, gdy go nie ma. */
	public Request read(String table, ProductId id) throws DatabaseException {
		// Passing the table makes query attach the child lists. Only the first row is returned.
		List<Request> rows = query(table, "SELECT * FROM " + table + " WHERE Id = ?", id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Wiersze zapytania jako rekordy; gdy podano tabele, z jej listami podrzednymi. */
	public List<Request> query(String table, String sql, Object... params) throws DatabaseException {
		return inTransaction(c -> query(c, table, sql, params));
	}

	/** Wykonuje polecenie SQL; zwraca liczbe zmienionych wierszy. */
	public int execute(String sql, Object... params) throws DatabaseException {
		return inTransaction(c -> update(c, sql, params));
	}

	/** Usuwa wiersz razem z jego wierszami podrzednymi. */
	public void delete(String table, ProductId id) throws DatabaseException {
		// Child rows are deleted before the parent row, inside the same transaction.
		inTransaction(c -> {
			for (String child : childTables(c, table).values()) {
				update(c, "DELETE FROM " + child + " WHERE ParentId = ?", id);
			}
			return update(c, "DELETE FROM " + table + " WHERE Id = ?", id);
		});
	}

	public interface Work<T> {
		T run(Connection c) throws SQLException, DatabaseException;
	}

	/** Wykonuje prace w jednej transakcji na polaczeniu z puli. */
	public <T> T inTransaction(Work<T> work) throws DatabaseException {
		PooledConnection pooled = null;
		try {
			pooled = pool.acquire();
			Connection c = pooled.getConnection();
			// With auto-commit off, all statements of the work commit or roll back together.
			c.setAutoCommit(false);
			try {
				T result = work.run(c);
				c.commit();
				return result;
			} catch (SQLException | DatabaseException | RuntimeException e) {
				// Rolls back and rethrows. A SQLException from the work then reaches the outer
				// catch and is wrapped.
				c.rollback();
				throw e;
			}
		} catch (SQLException e) {
			// Failures from acquire, setAutoCommit or commit also become DatabaseException here.
			throw new DatabaseException(e.getMessage(), e);
		} finally {
			// pooled is still null if acquire itself failed, and then there is nothing to release.
			if (pooled != null) {
				pooled.release();
			}
		}
	}

	private ProductId save(Connection c, String table, Request record) throws SQLException {
		Map<String, String> columns = columns(c, table);
		ProductId id = record.getId("Id");
		List<String> names = new ArrayList<>();
		List<Object> values = new ArrayList<>();
		for (Map.Entry<String, Object> field : record.getFields().entrySet()) {
			String column = columns.get(field.getKey());
			// Fields without a matching column are skipped. The Id is never part of the column
			// list.
			if (column != null && !column.equalsIgnoreCase("Id")) {
				names.add(column);
				values.add(field.getValue());
			}
		}
		// Updates only when a non-empty Id already has a row in the table.
		if (id != null && !id.isEmpty() && exists(c, table, id)) {
			StringJoiner set = new StringJoiner(", ");
			names.forEach(n -> set.add(n + " = ?"));
			// The Id is appended last so that it binds to the WHERE placeholder.
			values.add(id);
			// A record with no other mapped fields issues no UPDATE, but its child lists are still
			// rewritten.
			if (!names.isEmpty()) {
				update(c, "UPDATE " + table + " SET " + set + " WHERE Id = ?", values.toArray());
			}
		} else {
			// A given Id with no existing row is inserted under that Id.
			if (id != null && !id.isEmpty()) {
				names.add("Id");
				values.add(id);
			}
			// For names [Name, Price] this builds "INSERT INTO T (Name, Price) VALUES (?, ?)".
			// Empty names take the DEFAULT VALUES branch, which avoids repeat(-1) throwing
			// IllegalArgumentException.
			String sql = names.isEmpty() ? "INSERT INTO " + table + " DEFAULT VALUES"
					: "INSERT INTO " + table + " (" + String.join(", ", names) + ") VALUES ("
							+ "?, ".repeat(names.size() - 1) + "?)";
			try (PreparedStatement s = c.prepareStatement(sql, new String[] { "Id" })) {
				bind(s, values.toArray());
				s.executeUpdate();
				try (ResultSet keys = s.getGeneratedKeys()) {
					keys.next();
					// The id is always taken from the generated keys, even when one was supplied.
					id = new ProductId(keys.getLong(1));
				}
			}
			// Writes the Id back so that the caller's record holds it after saving.
			record.put("Id", id);
		}
		for (Map.Entry<String, String> child : childTables(c, table).entrySet()) {
			Object list = record.get(child.getKey());
			// Only a field holding a RecordList replaces the children. A missing field leaves the
			// existing child rows untouched.
			if (list instanceof RecordList) {
				update(c, "DELETE FROM " + child.getValue() + " WHERE ParentId = ?", id);
				for (Object row : (RecordList) list) {
					Request childRow = (Request) row;
					// Clearing Id makes every child insert as a new row under this parent.
					childRow.put("Id", null).put("ParentId", id);
					// The recursion also saves grandchild lists in tables such as T_X_Y.
					save(c, child.getValue(), childRow);
				}
			}
		}
		return id;
	}

	private List<Request> query(Connection c, String table, String sql, Object... params) throws SQLException {
		List<Request> rows = new ArrayList<>();
		try (PreparedStatement s = prepare(c, sql, params); ResultSet r = s.executeQuery()) {
			ResultSetMetaData meta = r.getMetaData();
			while (r.next()) {
				Request row = new Request();
				for (int i = 1; i <= meta.getColumnCount(); i++) {
					// Column labels become field names, so SQL aliases carry over into the record.
					row.put(meta.getColumnLabel(i), r.getObject(i));
				}
				rows.add(row);
			}
		}
		if (table != null) {
			for (Map.Entry<String, String> child : childTables(c, table).entrySet()) {
				for (Request row : rows) {
					// For a Document row with Id 7, the table Document_Items fills the field Items
					// with the rows whose ParentId is 7, in Id order.
					row.put(child.getKey(), new RecordList(query(c, child.getValue(),
							"SELECT * FROM " + child.getValue() + " WHERE ParentId = ? ORDER BY Id", row.getId("Id"))));
				}
			}
		}
		return rows;
	}

	private boolean exists(Connection c, String table, ProductId id) throws SQLException {
		return !query(c, null, "SELECT Id FROM " + table + " WHERE Id = ?", id).isEmpty();
	}

	static int update(Connection c, String sql, Object... params) throws SQLException {
		try (PreparedStatement s = prepare(c, sql, params)) {
			return s.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection c, String sql, Object... params) throws SQLException {
		// The caller owns the returned statement and closes it.
		PreparedStatement s = c.prepareStatement(sql);
		bind(s, params);
		return s;
	}

	private static void bind(PreparedStatement s, Object... params) throws SQLException {
		for (int i = 0; i < params.length; i++) {
			s.setObject(i + 1, toSql(params[i]));
		}
	}

	/** Wartosc pola rekordu w postaci, ktora przyjmuje JDBC. */
	static Object toSql(Object value) {
		if (value instanceof ProductId) {
			return ((ProductId) value).isEmpty() ? null : ((ProductId) value).longValue();
		}
		if (value instanceof Points) {
			return ((Points) value).getValue();
		}
		if (value instanceof DateTime) {
			return new java.sql.Timestamp(((DateTime) value).getTime());
		}
		// Timestamp is itself a Date, so it is excluded here and passed through unchanged.
		if (value instanceof Date && !(value instanceof java.sql.Timestamp)) {
			return new java.sql.Timestamp(((Date) value).getTime());
		}
		if (value instanceof Enum) {
			return ((Enum<?>) value).name();
		}
		return value;
	}

	/** Kolumny tabeli: nazwa bez wzgledu na wielkosc liter -> nazwa w bazie. */
	private static Map<String, String> columns(Connection c, String table) throws SQLException {
		// A case-insensitive map, so "price" finds the database's spelling "Price", which is then
		// used in the SQL.
		Map<String, String> columns = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		try (ResultSet r = c.getMetaData().getColumns(null, null, null, null)) {
			while (r.next()) {
				if (r.getString("TABLE_NAME").equalsIgnoreCase(table)) {
					columns.put(r.getString("COLUMN_NAME"), r.getString("COLUMN_NAME"));
				}
			}
		}
		return columns;
	}

	/** Tabele podrzedne T_X tabeli T: nazwa listy X -> nazwa tabeli. */
	private static Map<String, String> childTables(Connection c, String table) throws SQLException {
		Map<String, String> children = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		DatabaseMetaData meta = c.getMetaData();
		try (ResultSet r = meta.getTables(null, null, null, new String[] { "TABLE" })) {
			while (r.next()) {
				String name = r.getString("TABLE_NAME");
				// Matches "T_" without regard to case and allows no further underscore. For
				// Document, the table Document_Items gives Items, while Document_Items_Tax is
				// skipped.
				if (name.regionMatches(true, 0, table + "_", 0, table.length() + 1)
						&& name.indexOf('_', table.length() + 1) < 0) {
					children.put(name.substring(table.length() + 1), name);
				}
			}
		}
		return children;
	}
}
