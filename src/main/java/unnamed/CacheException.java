/*
 * Checked exception with message and cause, thrown by CacheProvider.initialize.
 */
package unnamed;

public class CacheException extends Exception {
	public CacheException(String message, Throwable cause) {
		super(message, cause);
	}
}
