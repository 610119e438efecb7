package unnamed;

/**
 * Model dokumentu zbudowany na rekordzie bazy: toRecord() oddaje rekord do zapisu, setRecord()
 * przyjmuje rekord zapisany. Model bez rekordu nie ma czego oddac ani przyjac.
 */
public class RecordModel {
	RuleRecord record;

	public RecordModel(RuleRecord record) {
		this.record = record;
	}

	public RuleRecord toRecord() throws RecordException {
		if (record == null) {
			throw new RecordException("Brak rekordu: " + getClass().getSimpleName());
		}
		return record;
	}

	public void setRecord(RuleRecord record) throws RecordException {
		if (record == null) {
			throw new RecordException("Brak rekordu: " + getClass().getSimpleName());
		}
		this.record = record;
	}
}
