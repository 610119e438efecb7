/*
 * Walks the records of a list through its iterator. close() does nothing, and next() past the end
 * throws NoSuchElementException.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/**
 * Kursor po rekordach wyniku zapytania.
 */
public class RecordCursor {
	private final Iterator<? extends RuleRecord> records;

	public RecordCursor(List<? extends RuleRecord> records) {
		this.records = records.iterator();
	}

	public boolean hasNext() {
		return records.hasNext();
	}

	public RuleRecord next() {
		return records.next();
	}

	public void close() {
	}
}
