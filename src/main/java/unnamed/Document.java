package unnamed;

public class Document extends RecordModel {
	public Document(RuleRecord record) {
		super(record);
	}
}
