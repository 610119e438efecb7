package unnamed;

public class ReceiptModelException extends Exception {
	public ReceiptModelException(String message) {
		super(message);
	}

	public ReceiptModelException(String message, Throwable cause) {
		super(message, cause);
	}
}
