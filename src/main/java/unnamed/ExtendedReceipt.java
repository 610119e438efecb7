/*
 * Wraps a rule record in the RecordModel base and adds no behaviour.
 */
package unnamed;

public class ExtendedReceipt extends RecordModel {
	public ExtendedReceipt(RuleRecord record) {
		super(record);
	}
}
