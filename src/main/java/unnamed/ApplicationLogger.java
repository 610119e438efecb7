package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dziennik aplikacji nad java.util.logging; a(...) to druga nazwa log(...).
 */
public class ApplicationLogger extends Logger implements LogSource {
	public ApplicationLogger(String name, Logger parent) {
		super(name, null);
		setParent(parent != null ? parent : Logger.getLogger(""));
	}

	public void a(Level level, String message) {
		log(level, message);
	}

	public void a(Level level, String message, Throwable thrown) {
		log(level, message, thrown);
	}
}
