package unnamed;

/**
 * Obrazek z serwera punktow: nazwa, konto i zawartosc.
 */
public class ImageRecord {
	final String name;
	final Integer account;
	final byte[] data;

	ImageRecord(String name, Integer account, byte[] data) {
		this.name = name;
		this.account = account;
		this.data = data;
	}
}
