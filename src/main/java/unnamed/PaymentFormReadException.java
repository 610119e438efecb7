/*
 * Checked exception whose only constructor requires both a message and a cause.
 */
package unnamed;

public class PaymentFormReadException extends Exception {
	public PaymentFormReadException(String message, Throwable cause) {
		super(message, cause);
	}
}
