package unnamed;

/** Blad odczytu stanu towaru. */
public class StockException extends Exception {
	public StockException(String message, Throwable cause) {
		super(message, cause);
	}
}
