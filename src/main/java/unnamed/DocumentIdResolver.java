package unnamed;

/**
 * Zamienia id dokumentu na jego rodzaj i numer z bazy dokumentow (pod nimi archiwum drukarki
 * zewnetrznej przechowuje wydruk). Instancje ustawia start zaplecza.
 */
public class DocumentIdResolver {
	static DocumentIdResolver instance;
	private final RecordStore store;

	DocumentIdResolver(RecordStore store) {
		this.store = store;
	}

	public static DocumentIdResolver getInstance() {
		return instance;
	}

	/** {rodzaj, numer} dokumentu. */
	public String[] resolve(ProductId id) throws RecordException {
		try {
			Request document = store.read("Document", id);
			if (document == null) {
				throw new RecordException("Brak dokumentu " + id);
			}
			return new String[] { document.getString("Kind"), document.getString("Number") };
		} catch (DatabaseException e) {
			throw new RecordException(e.getMessage(), e);
		}
	}
}
