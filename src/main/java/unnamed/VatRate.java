package unnamed;

/**
 * Stawka VAT (pole Rate, waznosc od ValidFrom).
 */
public class VatRate extends KeyedRecord {
	public VatRate(RuleRecord record) {
		super(record);
	}
}
