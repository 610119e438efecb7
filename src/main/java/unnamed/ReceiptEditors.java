/*
 * Factory that builds a RecordReceiptEditor over a receipt record.
 */
package unnamed;

class ReceiptEditors {
	static RecordReceiptEditor createEditor(Record receipt) {
		return new RecordReceiptEditor(receipt);
	}
}
