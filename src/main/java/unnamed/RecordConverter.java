package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Zamiana rekordow bazy na obiekty uslug i katalogu, a katalogu w tabele, historie i widoki.
 */
class RecordConverter {
	/** Przepisuje pola rekordu do obiektu; brak rekordu daje null. */
	static <T extends Request> T copy(RuleRecord record, T target) {
		if (record == null) {
			return null;
		}
		target.getFields().putAll(((Request) record).getFields());
		return target;
	}

	static PaymentForm toPaymentForm(RuleRecord record) {
		return copy(record, new PaymentForm());
	}

	static CurrencyInfo toCurrency(RuleRecord record) throws DataException {
		if (record == null) {
			throw new DataException("Brak waluty");
		}
		return copy(record, new CurrencyInfo());
	}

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

	static AssortmentView convert(LocalCatalog catalog, StockProvider stock, GroupProvider groups, PriceService prices,
			TaxCalculator tax, ApplicationLogger logger, boolean editable, boolean withHistory) {
		return new AssortmentView(convert((AssortmentTableSource) catalog).rows);
	}
}
