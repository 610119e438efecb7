/*
 * Wraps a Properties object, usually loaded from one file, and reads typed values that fall back
 * to caller defaults. String values are trimmed.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Ustawienia z jednego pliku properties. Brakujace ustawienie ma wartosc domyslna podana przez
 * wywolujacego.
 */
public class Settings {
	private final Properties values;

	public Settings(Properties values) {
		this.values = values;
	}

	/**
	 * try-with-resources closes the stream even when parsing fails; the IOException propagates to
	 * the caller.
	 */
	public static Settings load(Path file) throws IOException {
		Properties values = new Properties();
		try (InputStream in = Files.newInputStream(file)) {
			values.load(in);
		}
		return new Settings(values);
	}

	public String valueOrDefault(String key, String defaultValue) {
		// When the key is absent, getProperty returns the default, and that default is trimmed
		// too, so it must not be null.
		return values.getProperty(key, defaultValue).trim();
	}

	/** Ustawienia o nazwach zaczynajacych sie od prefix: nazwa bez przedrostka -> wartosc. */
	public Map<String, String> section(String prefix) {
		// The TreeMap keeps the stripped names sorted; with prefix "print.", the key "print.width"
		// becomes "width".
		Map<String, String> section = new TreeMap<>();
		for (String key : values.stringPropertyNames()) {
			if (key.startsWith(prefix)) {
				section.put(key.substring(prefix.length()), values.getProperty(key).trim());
			}
		}
		return section;
	}

	public boolean valueOrDefault(String key, boolean defaultValue) {
		String value = values.getProperty(key);
		// Any present text other than "true", in any letter case, reads as false rather than as
		// the default.
		return value == null ? defaultValue : Boolean.parseBoolean(value.trim());
	}

	public int valueOrDefault(String key, int defaultValue) {
		String value = values.getProperty(key);
		// A value that is present but not numeric throws NumberFormatException instead of falling
		// back to the default.
		return value == null ? defaultValue : Integer.parseInt(value.trim());
	}
}
