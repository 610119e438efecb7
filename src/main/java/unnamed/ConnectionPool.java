package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Pula polaczen JDBC do bazy pod adresem URL. Nazwy tabel i kolumn w bazie H2 zachowuja wielkosc
 * liter, bo kolumny nazywaja sie jak pola rekordow.
 */
public class ConnectionPool {
	private final String url;
	private final ConnectionSettings settings;
	private final ConcurrentLinkedQueue<Connection> idle = new ConcurrentLinkedQueue<>();
	/** Sluchacze zmian tabel wszystkich baz nad ta pula. */
	final List<TableChangeListener> listeners = new CopyOnWriteArrayList<>();

	public ConnectionPool(String url, ConnectionSettings settings) {
		this.url = url.startsWith("jdbc:h2:") && !url.toUpperCase().contains("DATABASE_TO_UPPER")
				? url + ";DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE"
				: url;
		this.settings = settings;
	}

	public PooledConnection acquire() throws SQLException {
		Connection connection = idle.poll();
		if (connection == null || connection.isClosed()) {
			connection = DriverManager.getConnection(url, settings.user, settings.password);
		}
		return new PooledConnection(this, connection);
	}

	void giveBack(Connection connection) {
		idle.add(connection);
	}

	public void close() {
		for (Connection connection; (connection = idle.poll()) != null;) {
			try {
				connection.close();
			} catch (SQLException e) {
				AppContext.getLogger().log(java.util.logging.Level.WARNING, e.getMessage(), e);
			}
		}
	}
}
