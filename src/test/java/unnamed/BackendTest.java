/*
 * Starts the back end on H2 databases from Settings built out of properties and checks its
 * lifecycle. Startup and shutdown messages must reach the application logger, and the database
 * must answer queries while running. A file database must open again after it is closed.
 * DocumentFactoryTest reuses the start helper; collect gathers logged messages into a list.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BackendTest {
	/** Starts the back end as the README does, on the given database URL. */
	static Backend start(String url) throws Exception {
		Properties p = new Properties();
		p.setProperty("DatabaseUrl", url);
		return Backend.start(new Settings(p));
	}

	/** A log handler that adds each message to log. */
	static Handler collect(List<String> log) {
		return new Handler() {
			public void publish(LogRecord r) {
				log.add(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		};
	}

	@Test
	void startsOnInMemoryDatabaseAndStops() throws Exception {
		List<String> log = new ArrayList<>();
		Handler handler = collect(log);
		// The handler is removed in finally, so later tests do not keep filling this list even
		// when an assertion fails.
		AppContext.getLogger().addHandler(handler);
		try (Backend backend = start("jdbc:h2:mem:start")) {
			assertTrue(log.contains("Uruchomiono: baza lokalna jdbc:h2:mem:start"));
			assertEquals(1, backend.database.store.query(null, "SELECT 1 AS One").size());
		} finally {
			AppContext.getLogger().removeHandler(handler);
		}
		assertTrue(log.contains("Zatrzymano zaplecze"));
	}

	@Test
	void secondStartOnSameFileDatabase(@TempDir Path dir) throws Exception {
		String url = "jdbc:h2:" + dir.resolve("backend").toAbsolutePath();
		start(url).close();
		// H2 stores a file database as the given path plus .mv.db, so this file shows that the
		// first start created the database.
		assertTrue(Files.exists(dir.resolve("backend.mv.db")));
		assertDoesNotThrow(() -> start(url).close());
	}
}
