package unnamed;

/**
 * Stawka VAT z rekordu; brak rekordu daje null.
 */
class VatRateConverter {
	static VatRate convert(RuleRecord record) {
		return record == null ? null : new VatRate(record);
	}
}
