package unnamed;

/** Blad operacji uslugi dokumentow na bazie danych. */
public class DatabaseOperationException extends Exception {
	public DatabaseOperationException(String message, Throwable cause) {
		super(message, cause);
	}

	public DatabaseOperationException(String message, String code, Throwable cause) {
		super(message, cause);
	}
}
