/*
 * Fiscalization record wrapped in RecordModel, with no extra members.
 */
package unnamed;

public class FiscalizationData extends RecordModel {
	public FiscalizationData(RuleRecord record) {
		super(record);
	}
}
