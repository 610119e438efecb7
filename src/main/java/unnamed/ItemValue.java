package unnamed;

/**
 * Wartosc pozycji listy wyboru.
 */
public class ItemValue {
	final String text;

	ItemValue(String text) {
		this.text = text;
	}
}
