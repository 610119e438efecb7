/*
 * ProductException for product read failures, with or without a cause; its code stays null.
 */
package unnamed;

public class ProductReadException extends ProductException {
	public ProductReadException(String message) {
		super(message);
	}

	public ProductReadException(String message, Throwable cause) {
		super(message, cause);
	}
}
