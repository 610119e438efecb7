package unnamed;

public class DocumentRecord extends RecordModel {
	public DocumentRecord(RuleRecord record) {
		super(record);
	}

	public RuleRecord getData() {
		return record;
	}
}
