package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import pl.com.insoft.pcpos7.application.main.PosSettings;

/**
 * Ustawienia z jednego pliku properties. Brakujace ustawienie ma wartosc domyslna podana przez
 * wywolujacego.
 */
public class Settings implements PosSettings {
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

	@Override
	public boolean isSessionMode() {
		return Boolean.parseBoolean(valueOrDefault("SessionMode", "false"));
	}
}
