/*
 * Barcode format record, read by keyed fields from a BarcodeFormat row.
 */
package unnamed;

/**
 * Format kodu kreskowego.
 */
public class BarcodeFormat extends KeyedRecord {
	public BarcodeFormat(RuleRecord record) {
		super(record);
	}
}
