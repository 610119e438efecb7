package unnamed;

/**
 * Blad odczytu danych pozycji dokumentu.
 */
public class LineDataException extends Exception {
	public LineDataException(String message, Throwable cause) {
		super(message, cause);
	}
}
