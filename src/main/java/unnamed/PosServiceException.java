package unnamed;

/**
 * Blad uslugi obslugi POS.
 */
public class PosServiceException extends Exception {
	private final String code;

	public PosServiceException(String message, Throwable cause) {
		this(message, null, cause);
	}

	public PosServiceException(String message, String code, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
