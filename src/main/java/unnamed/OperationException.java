/*
 * Checked exception with an optional string code beside message and cause. The two shorter
 * constructors leave the code null, so getCode may return null.
 */
package unnamed;

public class OperationException extends Exception {
	private final String code;

	public OperationException(String message) {
		this(message, null, null);
	}

	public OperationException(String message, Throwable cause) {
		this(message, null, cause);
	}

	public OperationException(String message, String code, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
