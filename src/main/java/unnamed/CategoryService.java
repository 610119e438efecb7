package unnamed;

/**
 * Usluga kategorii towarow nad baza lokalna; podaje tez usluge cen.
 */
public class CategoryService {
	private final Database database;
	private final PriceService priceService = new PriceService();

	CategoryService(Database database) {
		this.database = database;
	}

	public PriceService getPriceService() {
		return priceService;
	}

	/** Kategoria o kluczu z jej wartosciami albo null, gdy jej nie ma. */
	public Category findCategory(ProductId key) throws StorageException {
		try {
			Request record = database.store.read("Category", key);
			return record == null ? null : Categories.fromRecord(record);
		} catch (DatabaseException e) {
			throw new StorageException(e.getMessage(), e);
		}
	}
}
