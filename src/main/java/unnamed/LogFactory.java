/*
 * Builds an ApplicationLogger named name, passing parent on only when it is a java.util.logging
 * Logger, otherwise null.
 */
package unnamed;

import java.util.logging.Logger;

public class LogFactory {
	public static LogSource create(String name, LogSource parent) {
		return new ApplicationLogger(name, parent instanceof Logger ? (Logger) parent : null);
	}
}
