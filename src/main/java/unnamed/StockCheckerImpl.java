package unnamed;

/** Sprawdzanie stanow w sklepie kontekstu. */
class StockCheckerImpl implements StockChecker {
	final DocumentContext context;

	StockCheckerImpl(DocumentContext context) {
		this.context = context;
	}
}
