package unnamed;

/**
 * Brak polaczenia ze zdalnym serwerem; niesprawdzany, bo rzuca go warstwa transportu.
 */
public class ConnectionException extends RuntimeException {
	public ConnectionException(String message) {
		super(message);
	}

	public ConnectionException(String message, Throwable cause) {
		super(message, cause);
	}
}
