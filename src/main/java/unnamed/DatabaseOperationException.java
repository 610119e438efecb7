package unnamed;

/**
 * Blad operacji uslugi dokumentow na bazie danych; kod bledu trafia na poczatek komunikatu, gdy
 * nie jest pusty.
 */
public class DatabaseOperationException extends Exception {
	public DatabaseOperationException(String message, Throwable cause) {
		super(message, cause);
	}

	public DatabaseOperationException(String message, String code, Throwable cause) {
		super(code.isEmpty() ? message : code + ": " + message, cause);
	}
}
