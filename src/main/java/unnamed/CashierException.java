package unnamed;

/**
 * Blad uslugi kasjera (kod bledu podany przez wywolujacego nie jest przechowywany: nikt go nie czyta).
 */
public class CashierException extends Exception {
	public CashierException(String message, Throwable cause) {
		this(message, null, cause);
	}

	public CashierException(String message, String code, Throwable cause) {
		super(message, cause);
	}
}
