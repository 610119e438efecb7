package unnamed;

/** Sprawdzanie stanow przy pozycjach dokumentu. */
public interface StockChecker extends AutoReceipt {
}
