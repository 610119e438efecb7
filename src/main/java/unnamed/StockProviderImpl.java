package unnamed;

/** Stany towarow sklepu kontekstu dla widoku asortymentu. */
class StockProviderImpl implements StockProvider {
	StockProviderImpl(DocumentContext context) {
	}
}
