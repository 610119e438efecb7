/*
 * Checked error for building documents; the cause-only constructor lets DocumentWorker wrap other
 * failures.
 */
package unnamed;

public class DocumentException extends Exception {
	public DocumentException(String message) {
		super(message);
	}

	public DocumentException(Throwable cause) {
		super(cause);
	}

	public DocumentException(String message, Throwable cause) {
		super(message, cause);
	}
}
