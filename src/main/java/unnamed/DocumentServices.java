/*
 * Answers POS service and catalog lookups from the local database. Each lookup runs one SQL query
 * through the store and turns DatabaseException into the exception type its interface declares.
 * The object is also its own Catalogs, so getCatalogs returns this. Where a query orders by Id,
 * the first row (lowest Id) is used.
 */
package unnamed;

import java.util.List;

import pl.com.insoft.pcpos7.application.main.Catalog;
import pl.com.insoft.pcpos7.application.main.Catalogs;
import pl.com.insoft.pcpos7.application.main.PosServices;
import pl.com.insoft.pos72db.ConfigKey;

/**
 * Uslugi dokumentow nad baza lokalna: ustawienia wydruku, teksty fiskalne rodzajow dokumentow,
 * NIP klienta, biezacy katalog cen i reguly konfiguracji.
 */
class DocumentServices implements PosServices, Catalogs {
	private final Database database;

	DocumentServices(Database database) {
		this.database = database;
	}

	@Override
	public PrintSettings getPrintSettings() throws DataAccessException {
		List<Request> rows = read("SELECT * FROM PrintSettings ORDER BY Id");
		// With no rows, PrintSettings is built over an empty Request rather than returning null.
		return new PrintSettings(rows.isEmpty() ? new Request() : rows.get(0));
	}

	@Override
	public RuleRecord getRuleRecord(DocumentType type) throws DataAccessException {
		RecordList texts = new RecordList();
		// Texts keep their Id order; a type with no texts yields an empty Texts list.
		for (Request row : read("SELECT Text FROM DocumentText WHERE DocumentType = ? ORDER BY Id", type)) {
			texts.add(row.getString("Text"));
		}
		return new Request().put("DocumentType", type).put("Texts", texts);
	}

	@Override
	public String getCustomerNip(String code, String branch) throws DataAccessException {
		List<Request> rows = read("SELECT Nip FROM Customer WHERE Code = ? AND Branch = ?", code, branch);
		return rows.isEmpty() ? null : rows.get(0).getString("Nip");
	}

	@Override
	public Catalogs getCatalogs() {
		return this;
	}

	@Override
	public Catalog getCurrent() throws ConfigurationException {
		try {
			// If several catalogs are current, the lowest Id wins; if none is, a
			// ConfigurationException is thrown.
			List<Request> rows = database.store.query(null, "SELECT Id FROM Catalog WHERE IsCurrent ORDER BY Id");
			if (rows.isEmpty()) {
				throw new ConfigurationException("Brak biezacego katalogu");
			}
			return new Catalog(rows.get(0).getId("Id"));
		} catch (DatabaseException e) {
			throw new ConfigurationException(e.getMessage(), e);
		}
	}

	/** Regula konfiguracji (pole "value") albo null, gdy nie ma jej w bazie. */
	RuleRecord getRule(ConfigKey key) throws XmlException {
		try {
			// The lookup goes by the enum constant's name. Database failures come out as
			// XmlException, the type that DocumentContext.getRule declares.
			List<Request> rows = database.store.query(null, "SELECT * FROM ConfigRule WHERE Name = ?", key.name());
			return rows.isEmpty() ? null : rows.get(0);
		} catch (DatabaseException e) {
			throw new XmlException(e.getMessage(), e);
		}
	}

	private List<Request> read(String sql, Object... params) throws DataAccessException {
		try {
			return database.store.query(null, sql, params);
		} catch (DatabaseException e) {
			throw new DataAccessException(e.getMessage(), e);
		}
	}
}
