/*
 * Checked exception for editor failures, always carrying a cause.
 */
package unnamed;

/** Blad edytora paragonu. */
public class ReceiptEditorException extends Exception {
	public ReceiptEditorException(String message, Throwable cause) {
		super(message, cause);
	}
}
