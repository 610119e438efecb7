/*
 * Logging interface extending DocumentLogger with java.util.logging level messages, optionally
 * carrying a throwable.
 */
package unnamed;

import java.util.logging.Level;

public interface LogSource extends DocumentLogger {
	void log(Level level, String message);

	void log(Level level, String message, Throwable thrown);
}
