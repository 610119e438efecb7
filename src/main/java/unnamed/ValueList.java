package unnamed;

/** Lista wartosci pola rekordu. */
public interface ValueList {
	int size();

	Object get(int index);
}
