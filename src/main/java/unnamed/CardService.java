/*
 * Reads customer card formats from the CardFormat table in the local record store, either one by
 * symbol or all ordered by Id.
 */
package unnamed;

/**
 * Usluga formatow kart klientow nad baza lokalna.
 */
public class CardService {
	private final Database database;

	CardService(Database database) {
		this.database = database;
	}

	/**
	 * Returns the lowest-Id row for the symbol. Both a read error and a missing row end in
	 * NotFoundException.
	 */
	public CardFormat findFormat(String symbol) throws NotFoundException {
		try {
			for (Request record : database.store.query(null, "SELECT * FROM CardFormat WHERE Symbol = ? ORDER BY Id",
					symbol)) {
				return new CardFormat(record);
			}
		} catch (DatabaseException e) {
			throw new NotFoundException(e.getMessage(), e);
		}
		throw new NotFoundException("Brak formatu " + symbol);
	}

	/** Wszystkie formaty; blad odczytu daje liste pusta i wpis w dzienniku. */
	public CardFormat[] getFormats() {
		try {
			return database.store.query(null, "SELECT * FROM CardFormat ORDER BY Id").stream().map(CardFormat::new)
					.toArray(CardFormat[]::new);
		} catch (DatabaseException e) {
			AppContext.getLogger().log(java.util.logging.Level.SEVERE, e.getMessage(), e);
			return new CardFormat[0];
		}
	}
}
