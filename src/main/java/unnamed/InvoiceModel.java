package unnamed;

import java.util.Set;

/** Faktura z rekordu bazy z opcjami wydruku i wyswietlania z konfiguracji faktur. */
public class InvoiceModel extends RecordModel {
	final boolean editable;
	final Set<String> printOptions;
	final Set<String> displayOptions;

	public InvoiceModel(RuleRecord record, boolean editable, Set<String> printOptions, Set<String> displayOptions) {
		super(record);
		this.editable = editable;
		this.printOptions = printOptions;
		this.displayOptions = displayOptions;
	}
}
