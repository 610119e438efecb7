package unnamed;

/** Dokument (rekord z polami) zbudowany przez fabryki dokumentow. */
public interface Document {
	/** Rodzaj dokumentu z pola Kind jego rekordu (0, gdy go nie ma). */
	int getKind();

	String getCustomerIdentifier();

	void setCustomerNip(String nip);

	RuleRecord toRecord() throws RecordException;

	void setRecord(RuleRecord record) throws RecordException;
}
