package unnamed;

import java.util.Collection;

/**
 * Stan kasetki: sumy kwot wedlug waluty i formy platnosci.
 */
public class CashBoxState extends RecordList {
	public CashBoxState(Collection<?> rows) {
		super(rows);
	}
}
