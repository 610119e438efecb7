package unnamed;

/**
 * Asortyment (rodzaj towarow w katalogu).
 */
public class Assortment extends KeyedRecord {
	public Assortment(RuleRecord record) {
		super(record);
	}
}
