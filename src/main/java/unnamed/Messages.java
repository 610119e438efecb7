package unnamed;

import java.util.ResourceBundle;

/**
 * Komunikaty z unnamed/messages.properties; get(), getBundle() i bundle() zwracaja ten sam zbior.
 */
public class Messages {
	public static ResourceBundle get() {
		return ResourceBundle.getBundle("unnamed.messages");
	}

	public static ResourceBundle getBundle() {
		return get();
	}

	public static ResourceBundle bundle() {
		return get();
	}
}
