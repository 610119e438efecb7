package unnamed;

/**
 * Asortyment: grupa towarow katalogu (tabela ProductGroup).
 */
public class Assortment extends KeyedRecord {
	public Assortment(RuleRecord record) {
		super(record);
	}
}
