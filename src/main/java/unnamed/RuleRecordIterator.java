/*
 * Iterates records collected with add, using one index that only moves forward; records added
 * after iteration starts are still reached, and next past the end throws NoSuchElementException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator po rekordach dodanych przed jego uzyciem.
 */
public class RuleRecordIterator implements Iterator<RuleRecord> {
	private final ArrayList<RuleRecord> records = new ArrayList<>();
	private int index;

	public void add(RuleRecord record) {
		records.add(record);
	}

	@Override
	public boolean hasNext() {
		return index < records.size();
	}

	@Override
	public RuleRecord next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		return records.get(index++);
	}
}
