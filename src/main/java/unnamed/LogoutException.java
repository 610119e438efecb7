/*
 * Checked exception with a message only, caught by the logout task as logoutError.
 */
package unnamed;

public class LogoutException extends Exception {
	public LogoutException(String message) {
		super(message);
	}
}
