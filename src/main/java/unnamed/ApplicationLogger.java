package unnamed;

import java.util.logging.ConsoleHandler;
import java.util.logging.Logger;

/**
 * Dziennik aplikacji nad java.util.logging. Dziennik bez rodzica pisze na konsole sam, wiec dziala
 * takze w trakcie zamykania procesu.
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
}
