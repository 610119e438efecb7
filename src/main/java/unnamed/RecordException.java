/*
 * Checked exception for record errors, with or without a cause.
 */
package unnamed;

public class RecordException extends Exception {
	public RecordException(String message) {
		super(message);
	}

	public RecordException(String message, Throwable cause) {
		super(message, cause);
	}
}
