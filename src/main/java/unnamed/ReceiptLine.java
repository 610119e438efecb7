/*
 * A receipt line model that wraps a record through RecordModel.
 */
package unnamed;

public class ReceiptLine extends RecordModel {
	public ReceiptLine(RuleRecord record) {
		super(record);
	}
}
