/*
 * Record model built from a rule record; the constructor also takes an edit flag and option sets.
 */
package unnamed;

import java.util.Set;

/** Faktura z rekordu bazy. */
public class InvoiceModel extends RecordModel {
	public InvoiceModel(RuleRecord record, boolean editable, Set<String> printOptions, Set<String> displayOptions) {
		super(record);
	}
}
