package unnamed;

/**
 * Kategoria towarow.
 */
public class Category extends KeyedRecord {
	public Category(RuleRecord record) {
		super(record);
	}
}
