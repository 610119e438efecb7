/*
 * Wraps a record as a RecordModel, with no members of its own.
 */
package unnamed;

public class BusinessInfo extends RecordModel {
	public BusinessInfo(RuleRecord record) {
		super(record);
	}
}
