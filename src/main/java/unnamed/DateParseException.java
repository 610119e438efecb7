/*
 * Checked error for date text that cannot be parsed, optionally carrying the cause.
 */
package unnamed;

public class DateParseException extends Exception {
	public DateParseException(String message) {
		super(message);
	}

	public DateParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
