/*
 * Checked exception carrying only a message, with no constructor that takes a cause.
 */
package unnamed;

public class NotInCacheException extends Exception {
	public NotInCacheException(String message) {
		super(message);
	}
}
