package unnamed;

/**
 * Blad logowania kasjera z kodem bledu.
 */
public class LoginException extends Exception {
	private final ErrorCode errorCode;

	public LoginException(ErrorCode errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}
}
