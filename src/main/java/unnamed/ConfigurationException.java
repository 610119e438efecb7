/*
 * Checked exception for missing configuration, with a message and optionally its cause.
 */
package unnamed;

/** Brak konfiguracji (np. biezacego katalogu). */
public class ConfigurationException extends Exception {
	public ConfigurationException(String message) {
		super(message);
	}

	public ConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
