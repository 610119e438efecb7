package unnamed;

public class Operator extends RecordModel {
	public Operator(RuleRecord record) {
		super(record);
	}
}
