/*
 * ProductException thrown by ProductGroupService writes and some reads; it can carry an error code
 * string.
 */
package unnamed;

public class ProductStoreException extends ProductException {

	public ProductStoreException(String message, Throwable cause) {
		super(message, cause);
	}

	public ProductStoreException(String message, String code, Throwable cause) {
		super(message, code, cause);
	}
}
