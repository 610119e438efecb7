/*
 * Immutable holder for a unit symbol, set once at construction.
 */
package unnamed;

/**
 * Jednostka miary towaru.
 */
public class Unit {
	private final String symbol;

	public Unit(String symbol) {
		this.symbol = symbol;
	}

	public String getSymbol() {
		return symbol;
	}
}
