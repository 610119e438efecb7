/*
 * Checked exception with a message and an optional cause. MiniMarketApi.findCardFormat declares
 * it.
 */
package unnamed;

/**
 * Nie znaleziono szukanego formatu.
 */
public class NotFoundException extends Exception {
	public NotFoundException(String message) {
		super(message);
	}

	public NotFoundException(String message, Throwable cause) {
		super(message, cause);
	}
}
