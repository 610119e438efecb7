package unnamed;

import java.util.logging.Level;

public interface LogSource {
	void log(Level level, String message);

	void log(Level level, String message, Throwable thrown);
}
