package unnamed;

import java.util.List;

/**
 * Wspolny ksztalt zadan bazy lokalnej: praca na bazie w osobnym watku, blad w polu error, monitor
 * zwalniany w finally.
 */
abstract class DatabaseTask implements Runnable {
	final Database database;
	private final TaskMonitor monitor;
	DatabaseException error = null;

	DatabaseTask(Database database, TaskMonitor monitor) {
		this.database = database;
		this.monitor = monitor;
	}

	abstract void work() throws DatabaseException;

	@Override
	public void run() {
		try {
			work();
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			monitor.release();
		}
	}

	/** Zapisuje rekord do tabeli i powiadamia jej sluchaczy; zwraca Id. */
	static ProductId save(Database database, String table, RuleRecord record) throws DatabaseException {
		ProductId id = database.store.save(table, (Request) record);
		database.changed(table, List.of(record));
		return id;
	}

	/** Usuwa wiersz i powiadamia sluchaczy tabeli rekordem z jego Id i polem Deleted. */
	static void delete(Database database, String table, ProductId key) throws DatabaseException {
		database.store.delete(table, key);
		database.changed(table, List.of(new Request().put("Id", key).put("Deleted", true)));
	}

	/** Wiersze zapytania (z listami podrzednymi tabeli, gdy ja podano) jako kursor. */
	static TransactionHistory history(Database database, String table, String sql, Object... params)
			throws DatabaseException {
		return new TransactionHistory(database.store.query(table, sql, params));
	}
}
