package unnamed;

import java.util.List;

/**
 * Kursor po rekordach: next() przechodzi do kolejnego rekordu, getRecord() go zwraca.
 */
public class TransactionHistory {
	private final List<? extends RuleRecord> records;
	private int index = -1;

	public TransactionHistory(List<? extends RuleRecord> records) {
		this.records = records;
	}

	public boolean next() {
		return ++index < records.size();
	}

	public RuleRecord getRecord() {
		return records.get(index);
	}

	public void close() {
	}
}
