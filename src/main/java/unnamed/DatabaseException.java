package unnamed;

/**
 * Blad bazy danych. Jest bledem uslugi, bo te same zadania zglaszaja go jednym i drugim wywolujacym.
 */
public class DatabaseException extends ServiceException {
	public DatabaseException(String message) {
		super(message);
	}

	public DatabaseException(String message, Throwable cause) {
		super(message, cause);
	}
}
