package unnamed;

import java.util.Collection;

/**
 * Pozycje odebrane czesciowo z paragonu: ProductId i suma Quantity.
 */
public class PartialReceiptItems extends RecordList {
	public PartialReceiptItems(Collection<?> rows) {
		super(rows);
	}
}
