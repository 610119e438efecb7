package unnamed;

/**
 * Nie udalo sie odczytac lub przeksztalcic szukanego rekordu.
 */
public class LookupException extends Exception {
	public LookupException(String message, Throwable cause) {
		super(message, cause);
	}
}
