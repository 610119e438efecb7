/*
 * A document model that wraps a database record through RecordModel.
 */
package unnamed;

public class ReceiptDocument extends RecordModel {
	public ReceiptDocument(RuleRecord record) {
		super(record);
	}
}
