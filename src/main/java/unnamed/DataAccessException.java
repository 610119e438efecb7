/*
 * Checked data-access exception with a message and an optional cause.
 */
package unnamed;

public class DataAccessException extends Exception {
	public DataAccessException(String message) {
		super(message);
	}

	public DataAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
