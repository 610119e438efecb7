package unnamed;

/** Blad dostepu do bazy zgloszony przez zadanie rezerwacji partii. */
public class DatabaseAccessException extends Exception {
	public DatabaseAccessException(String message, Throwable cause) {
		super(message, cause);
	}
}
