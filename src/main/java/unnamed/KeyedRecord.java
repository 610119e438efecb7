package unnamed;

/**
 * Wpis slownika bazy lokalnej (kategoria, asortyment, jednostka miary, stawka VAT...): rekord,
 * ktorego kluczem jest pole Id.
 */
public class KeyedRecord {
	private final Request record;

	public KeyedRecord(RuleRecord record) {
		this.record = (Request) record;
	}

	/** Klucz wpisu; wpis jeszcze nie zapisany ma klucz pusty. */
	public ProductId getKey() {
		ProductId key = record.getId("Id");
		return key == null ? new ProductId() : key;
	}

	public void setKey(ProductId key) throws RuleParseException {
		record.put("Id", key);
	}

	public RuleRecord toRecord() {
		return record;
	}
}
