package unnamed;

/**
 * Jednostka miary.
 */
public class MeasureUnit extends KeyedRecord {
	public MeasureUnit(RuleRecord record) {
		super(record);
	}
}
