package unnamed;

/** Wplata albo wyplata danego rodzaju z operatorem, ktory ja wykonal. */
public class CashMovement extends RecordModel {
	final DocumentKind kind;
	final Operator operator;

	public CashMovement(DocumentKind kind, RuleRecord record, Operator operator) {
		super(record);
		this.kind = kind;
		this.operator = operator;
	}
}
