package unnamed;

/** Blad odczytu reguly konfiguracji. */
public class XmlException extends Exception {
	public XmlException(String message, Throwable cause) {
		super(message, cause);
	}
}
