package unnamed;

/**
 * Blad odczytu rekordow z katalogu.
 */
public class RecordReadException extends Exception {
	public RecordReadException(String message, Throwable cause) {
		super(message, cause);
	}
}
