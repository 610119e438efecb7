package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Tworzy schemat bazy z unnamed/schema.sql: polecenia CREATE TABLE IF NOT EXISTS, wiec przy
 * pierwszym starcie powstaja tabele, a przy kolejnych nic sie nie zmienia.
 */
public class DatabaseInitializer {
	private final Database database;

	public DatabaseInitializer(Database database) {
		this.database = database;
	}

	/** Schemat bazy kontekstu aplikacji. */
	public DatabaseInitializer(AppContext context) {
		this(context.settingsDatabase);
	}

	public void run() throws DatabaseException {
		String script;
		try (InputStream in = DatabaseInitializer.class.getResourceAsStream("schema.sql")) {
			script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
		for (String statement : script.replaceAll("(?m)^--.*$", "").split(";")) {
			if (!statement.isBlank()) {
				database.store.execute(statement);
			}
		}
	}
}
