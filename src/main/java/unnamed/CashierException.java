package unnamed;

/**
 * Blad uslugi kasjera, z kodem bledu.
 */
public class CashierException extends Exception {
	private final String code;

	public CashierException(String message, Throwable cause) {
		this(message, null, cause);
	}

	public CashierException(String message, String code, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
