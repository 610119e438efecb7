/*
 * Reads barcode formats from the BarcodeFormat table in the local record store, either all of them
 * or one by code.
 */
package unnamed;

import pl.com.insoft.pos72db.BarcodeFormatDefinition;

/**
 * Usluga formatow kodow kreskowych nad baza lokalna.
 */
public class BarcodeService {
	private final Database database;

	BarcodeService(Database database) {
		this.database = database;
	}

	/** Wszystkie formaty; blad odczytu daje liste pusta i wpis w dzienniku. */
	public BarcodeFormat[] getFormats() {
		try {
			return database.store.query(null, "SELECT * FROM BarcodeFormat ORDER BY Id").stream().map(BarcodeFormat::new)
					.toArray(BarcodeFormat[]::new);
		} catch (DatabaseException e) {
			AppContext.getLogger().log(java.util.logging.Level.SEVERE, e.getMessage(), e);
			return new BarcodeFormat[0];
		}
	}

	public BarcodeFormat findFormat(String code) throws NotFoundException {
		return new BarcodeFormat(find(code));
	}

	public BarcodeFormatDefinition findFormatDefinition(String code) throws NotFoundException {
		// The definition object is built from the row's Definition column text.
		return new BarcodeFormatDefinition(find(code).getString("Definition"));
	}

	/**
	 * Returns the first row ordered by Id, so with duplicate codes the lowest Id wins. A read
	 * error is also reported as NotFoundException, keeping its message and cause.
	 */
	private Request find(String code) throws NotFoundException {
		try {
			for (Request record : database.store.query(null, "SELECT * FROM BarcodeFormat WHERE Code = ? ORDER BY Id", code)) {
				return record;
			}
		} catch (DatabaseException e) {
			throw new NotFoundException(e.getMessage(), e);
		}
		throw new NotFoundException("Brak formatu " + code);
	}
}
