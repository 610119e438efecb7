package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

/** Pliki tekstowe w katalogu danych klienta kuriera. */
class FileStorage {
	/** Zawartosc pliku albo null, gdy go nie ma. */
	static String read(String dir, String name) {
		try {
			return Files.readString(Path.of(dir, name));
		} catch (IOException e) {
			return null;
		}
	}

	/** Zapisuje plik, tworzac katalog, gdy go nie ma. */
	static void write(String dir, String name, String text) {
		try {
			Files.createDirectories(Path.of(dir));
			Files.writeString(Path.of(dir, name), text);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
