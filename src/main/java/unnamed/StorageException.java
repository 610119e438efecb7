package unnamed;

/**
 * Blad magazynu danych uslugi (kategorii, klientow); MiniMarketDatabase przekazuje go jako DatabaseException.
 */
public class StorageException extends Exception {
	public StorageException(String message, Throwable cause) {
		super(message, cause);
	}
}
