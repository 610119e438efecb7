package unnamed;

/**
 * Jednostka miary towaru.
 */
public class Unit {
	private final String symbol;
	private String name;

	public Unit(String symbol) {
		this.symbol = symbol;
	}

	public Unit(String name, String symbol) {
		this(symbol);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getSymbol() {
		return symbol;
	}
}
