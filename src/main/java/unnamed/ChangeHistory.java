package unnamed;

import java.util.List;

/** Zmienione rekordy, w kolejnosci zmian. */
public class ChangeHistory {
	final List<Record> records;

	ChangeHistory(List<Record> records) {
		this.records = records;
	}
}
