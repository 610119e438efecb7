package unnamed;

import java.util.Collection;

/**
 * Stan kasetki: wiersze z kwotami wedlug form platnosci.
 */
public class CashBoxState extends RecordList {
	public CashBoxState(Collection<?> rows) {
		super(rows);
	}
}
