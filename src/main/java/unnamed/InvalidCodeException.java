/*
 * Checked exception that carries only a message about an invalid code.
 */
package unnamed;

public class InvalidCodeException extends Exception {
	public InvalidCodeException(String message) {
		super(message);
	}
}
