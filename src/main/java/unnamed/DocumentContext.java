package unnamed;

import pl.com.insoft.pos72db.ConfigKey;

/**
 * Kontekst, w ktorym fabryki buduja dokumenty: sklep, stanowisko, katalog, stawki VAT i reguly
 * konfiguracji z bazy. Jest nim obiekt aplikacji (Backend) i MiniMarketDatabase.
 */
public interface DocumentContext extends DocumentModel {
	Store getStore();

	Workstation getWorkstation();

	ItemCatalog getItemCatalog();

	TaxRates getTaxRates();

	/** Regula konfiguracji o tej nazwie (pole "value") albo null, gdy jej nie ma. */
	RuleRecord getRule(ConfigKey key) throws XmlException;

	ItemServiceFactory getCatalogSettings();
}
