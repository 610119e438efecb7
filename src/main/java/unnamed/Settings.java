package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Ustawienia z jednego pliku properties. Brakujace ustawienie ma wartosc domyslna podana przez
 * wywolujacego.
 */
public class Settings {
	private final Properties values;

	public Settings(Properties values) {
		this.values = values;
	}

	public static Settings load(Path file) throws IOException {
		Properties values = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			values.load(in);
		}
		return new Settings(values);
	}

	public String valueOrDefault(String key, String defaultValue) {
		return values.getProperty(key, defaultValue).trim();
	}

	public int valueOrDefault(String key, int defaultValue) {
		String value = values.getProperty(key);
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}
}
