package unnamed;

/**
 * Baza odrzucila stanowisko (np. numer stanowiska jest juz zajety).
 */
public class StationSaveException extends Exception {
	public StationSaveException(String message, Throwable cause) {
		super(message, cause);
	}
}
