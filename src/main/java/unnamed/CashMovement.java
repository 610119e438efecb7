package unnamed;

/** Wplata albo wyplata z operatorem, ktory ja wykonal. */
public class CashMovement extends RecordModel {
	final Operator operator;

	public CashMovement(RuleRecord record, Operator operator) {
		super(record);
		this.operator = operator;
	}
}
