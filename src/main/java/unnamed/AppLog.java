package unnamed;

import java.util.logging.Level;

/** Dziennik operacji na dystrybutorach: jedna linia w dzienniku aplikacji na operacje. */
class AppLog {
	static final AppLog logger = new AppLog();

	void log(LogLevel level, LogMessage message, String details) {
		AppContext.getLogger().log(Level.parse(level.name()), message + (details.isEmpty() ? "" : ": " + details));
	}
}
