package unnamed;

/**
 * Poziom rabatowy (pole Percent).
 */
public class DiscountLevel extends KeyedRecord {
	public DiscountLevel(RuleRecord record) {
		super(record);
	}
}
