package unnamed;

/** Stany towarow sklepu kontekstu dla widoku asortymentu. */
class StockProviderImpl implements StockProvider {
	final DocumentContext context;

	StockProviderImpl(DocumentContext context) {
		this.context = context;
	}
}
