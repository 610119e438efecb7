/*
 * One row of the fiscal report, wrapped unchanged in RecordModel.
 */
package unnamed;

public class FiscalReportEntry extends RecordModel {
	public FiscalReportEntry(RuleRecord record) {
		super(record);
	}
}
