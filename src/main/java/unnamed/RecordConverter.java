package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Przeksztalca rekordy bazy w obiekty katalogu i katalog w tabele i widoki.
 */
class RecordConverter {
	/** Asortyment z rekordu; brak rekordu daje null. */
	static Assortment convert(RuleRecord record) throws RuleParseException, RecordReadException {
		return record == null ? null : new Assortment(record);
	}

	static AssortmentTable convert(AssortmentTableSource source) {
		List<RuleRecord> rows = new ArrayList<>();
		for (int i = 0; i < source.getAssortmentCount(); i++) {
			rows.add(source.getAssortment(i).toRecord());
		}
		return new AssortmentTable(rows);
	}

	static AssortmentHistory convert(AssortmentHistorySource source) {
		return new AssortmentHistory(List.copyOf(source.getAssortmentChanges()));
	}
}
