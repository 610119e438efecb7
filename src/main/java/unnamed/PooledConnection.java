package unnamed;

import java.sql.Connection;

/**
 * Polaczenie wypozyczone z puli; release() oddaje je do puli.
 */
public class PooledConnection {
	private final ConnectionPool pool;
	private final Connection connection;

	PooledConnection(ConnectionPool pool, Connection connection) {
		this.pool = pool;
		this.connection = connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public void release() {
		pool.giveBack(connection);
	}
}
