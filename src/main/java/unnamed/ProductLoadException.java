package unnamed;

public class ProductLoadException extends ProductException {
	public ProductLoadException(String message) {
		super(message);
	}

	public ProductLoadException(String message, Throwable cause) {
		super(message, cause);
	}

	public ProductLoadException(String message, String code, Throwable cause) {
		super(message, code, cause);
	}
}
