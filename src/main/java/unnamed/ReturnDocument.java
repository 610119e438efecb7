/*
 * Return document convertible to and from a RuleRecord, either way throwing RecordException.
 */
package unnamed;

/** Dokument zwrotu. */
public interface ReturnDocument {
	RuleRecord toRecord() throws RecordException;

	void setRecord(RuleRecord record) throws RecordException;
}
