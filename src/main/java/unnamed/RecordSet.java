package unnamed;

import java.util.Collection;

/**
 * Wynik zapytania o liste dokumentow: rekordy w kolejnosci zapytania.
 */
public class RecordSet extends RecordList {
	public RecordSet(Collection<?> records) {
		super(records);
	}
}
