package unnamed;

/**
 * Rodzaj powiazania towarow zapisywany z powiazaniami (kolumna Kind tabeli ProductLink).
 */
public class ProductLink {
	final String kind;

	public ProductLink(String kind) {
		this.kind = kind;
	}
}
