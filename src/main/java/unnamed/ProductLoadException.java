/*
 * ProductException for failed loads; its only constructor takes a message and a cause.
 */
package unnamed;

public class ProductLoadException extends ProductException {

	public ProductLoadException(String message, Throwable cause) {
		super(message, cause);
	}
}
