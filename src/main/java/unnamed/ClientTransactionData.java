package unnamed;

import java.util.Collection;

/**
 * Transakcje (dokumenty) kasy od podanej chwili.
 */
public class ClientTransactionData extends RecordList implements TransactionData {
	public ClientTransactionData(Collection<?> rows) {
		super(rows);
	}
}
