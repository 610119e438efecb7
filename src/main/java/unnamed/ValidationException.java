package unnamed;

/**
 * Rekord nie przeszedl sprawdzenia poprawnosci.
 */
public class ValidationException extends Exception {
	public ValidationException(String message) {
		super(message);
	}
}
