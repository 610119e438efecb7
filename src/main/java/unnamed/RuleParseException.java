/*
 * Checked exception for records failing rule parsing, e.g. a missing key, with optional cause.
 */
package unnamed;

public class RuleParseException extends Exception {
	public RuleParseException(String message) {
		super(message);
	}

	public RuleParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
