package unnamed;

/**
 * Format karty klienta.
 */
public class CardFormat extends KeyedRecord {
	public CardFormat(RuleRecord record) {
		super(record);
	}
}
