package unnamed;

/** Usluga katalogu: pozycje tworzone i formatowane w kontekscie aplikacji, z jej katalogu towarow. */
class CatalogServiceImpl implements CatalogService {
	final LineFactory lineFactory;
	final ItemCatalog catalog;

	CatalogServiceImpl(LineFactory lineFactory, ItemCatalog catalog, ReceiptFormatter formatter) {
		this.lineFactory = lineFactory;
		this.catalog = catalog;
	}
}
