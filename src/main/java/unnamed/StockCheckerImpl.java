package unnamed;

/** Sprawdzanie stanow w sklepie kontekstu. */
class StockCheckerImpl implements StockChecker {
	StockCheckerImpl(DocumentContext context) {
	}
}
