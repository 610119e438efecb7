package unnamed;

/**
 * Blad uslugi obslugi POS (kod bledu podany przez wywolujacego nie jest przechowywany: nikt go nie czyta).
 */
public class PosServiceException extends Exception {
	public PosServiceException(String message, Throwable cause) {
		this(message, null, cause);
	}

	public PosServiceException(String message, String code, Throwable cause) {
		super(message, cause);
	}
}
