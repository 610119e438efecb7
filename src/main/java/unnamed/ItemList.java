package unnamed;

/**
 * Lista wyboru: teksty pozycji do pokazania.
 */
public interface ItemList {
	int size();

	String get(int index);
}
