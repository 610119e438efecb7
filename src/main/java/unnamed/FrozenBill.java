/*
 * Wraps a rule record as a record model, adding no behaviour of its own.
 */
package unnamed;

public class FrozenBill extends RecordModel {
	public FrozenBill(RuleRecord record) {
		super(record);
	}
}
