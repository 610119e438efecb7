package unnamed;

/**
 * Usluga drukarki zewnetrznej; jej archiwum przechowuje kopie wydrukow w tabeli PrintArchive
 * bazy lokalnej, pod rodzajem i numerem dokumentu. Instancje ustawia start zaplecza.
 */
public class ExternalPrintService {
	static ExternalPrintService instance;
	private final RecordStore store;

	ExternalPrintService(RecordStore store) {
		this.store = store;
	}

	public static ExternalPrintService getInstance() {
		return instance;
	}

	/** Archiwum wydrukow: ta sama usluga. */
	public ExternalPrintService getArchive() {
		return this;
	}

	public void store(String content, String documentKind, String documentNumber) throws RecordException {
		try {
			store.save("PrintArchive", new Request().put("Content", content).put("DocKind", documentKind)
					.put("DocNumber", documentNumber));
		} catch (DatabaseException e) {
			throw new RecordException(e.getMessage(), e);
		}
	}
}
