/*
 * A receipt model that simply wraps a database record through RecordModel.
 */
package unnamed;

public class Receipt extends RecordModel {
	public Receipt(RuleRecord record) {
		super(record);
	}
}
