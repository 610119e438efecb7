package unnamed;

/** Grupy paragonu; kazda to pole rekordu paragonu z id grupy. */
public enum RecordGroup {
	RECEIPT_GASTRO("GastroGroup");

	final String field;

	RecordGroup(String field) {
		this.field = field;
	}
}
