package unnamed;

import java.util.logging.ConsoleHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Dziennik aplikacji nad java.util.logging; a(...) to druga nazwa log(...). Dziennik bez rodzica
 * pisze na konsole sam, wiec dziala takze w trakcie zamykania procesu.
 */
public class ApplicationLogger extends Logger implements LogSource {
	public ApplicationLogger(String name, Logger parent) {
		super(name, null);
		if (parent != null) {
			setParent(parent);
		} else {
			setUseParentHandlers(false);
			addHandler(new ConsoleHandler());
		}
	}

	public void a(Level level, String message) {
		log(level, message);
	}

	public void a(Level level, String message, Throwable thrown) {
		log(level, message, thrown);
	}
}
