/*
 * Holds the message for a lost controller connection and passes log calls, with or without a
 * cause, to the given LogSource.
 */
package unnamed;

import java.util.logging.Level;

class ErrorLog {
	static final String NO_CONNECTION = "Brak połączenia ze sterownikiem dystrybutorów";

	static void log(LogSource logger, Level level, String message, Throwable cause) {
		logger.log(level, message, cause);
	}

	static void log(LogSource logger, Level level, String message) {
		logger.log(level, message);
	}
}
