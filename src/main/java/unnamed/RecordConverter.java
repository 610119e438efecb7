package unnamed;

/**
 * Zamiana rekordow bazy na obiekty uslug.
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
}
