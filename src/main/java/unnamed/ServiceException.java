package unnamed;

/**
 * Blad uslugi: zadania zapisuja go w polu error, a uslugi przekazuja wywolujacemu.
 */
public class ServiceException extends Exception {
	private final String code;

	public ServiceException(String message) {
		this(message, null, null);
	}

	public ServiceException(String message, Throwable cause) {
		this(message, null, cause);
	}

	public ServiceException(String message, String code, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
