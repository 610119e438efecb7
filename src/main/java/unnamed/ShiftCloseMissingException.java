/*
 * Checked exception that carries only a message, with no cause or code.
 */
package unnamed;

public class ShiftCloseMissingException extends Exception {
	public ShiftCloseMissingException(String message) {
		super(message);
	}
}
