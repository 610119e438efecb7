package unnamed;

/** Jednostka miary towaru (tabela Unit). */
public class Unit {
	private final String name;
	private final String symbol;

	public Unit(String name, String symbol) {
		this.name = name;
		this.symbol = symbol;
	}

	public String getName() {
		return name;
	}

	public String getSymbol() {
		return symbol;
	}
}
