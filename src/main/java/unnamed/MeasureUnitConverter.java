package unnamed;

/**
 * Jednostka miary z rekordu; brak rekordu daje null.
 */
class MeasureUnitConverter {
	static MeasureUnit convert(RuleRecord record) {
		return record == null ? null : new MeasureUnit(record);
	}
}
