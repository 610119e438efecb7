/*
 * Checked exception. Operator.reload throws it, wrapping a DatabaseException as its cause.
 */
package unnamed;

public class OperatorException extends Exception {
	public OperatorException(String message) {
		super(message);
	}

	public OperatorException(String message, Throwable cause) {
		super(message, cause);
	}
}
