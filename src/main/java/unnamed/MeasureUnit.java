package unnamed;

/**
 * Jednostka miary (tabela Unit: Name, Symbol).
 */
public class MeasureUnit extends KeyedRecord {
	public MeasureUnit(RuleRecord record) {
		super(record);
	}
}
