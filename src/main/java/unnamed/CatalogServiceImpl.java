package unnamed;

/** Usluga katalogu: pozycje tworzone i formatowane w kontekscie aplikacji, z jej katalogu towarow. */
class CatalogServiceImpl implements CatalogService {
	CatalogServiceImpl(LineFactory lineFactory, ItemCatalog catalog, ReceiptFormatter formatter) {
	}
}
