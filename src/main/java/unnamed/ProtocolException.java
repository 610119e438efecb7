/*
 * Checked exception carrying a message and, optionally, the underlying cause.
 */
package unnamed;

public class ProtocolException extends Exception {
	public ProtocolException(String message) {
		super(message);
	}

	public ProtocolException(String message, Throwable cause) {
		super(message, cause);
	}
}
