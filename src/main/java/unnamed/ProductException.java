/*
 * Base checked exception for product operations. Its code string is null unless the three-argument
 * constructor supplies one.
 */
package unnamed;

public class ProductException extends Exception {
	private final String code;

	public ProductException(String message) {
		this(message, null, null);
	}

	public ProductException(String message, Throwable cause) {
		this(message, null, cause);
	}

	public ProductException(String message, String code, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
