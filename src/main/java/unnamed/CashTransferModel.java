/*
 * Cash transfer record whose operator starts as null and is set later through setOperator.
 */
package unnamed;

public class CashTransferModel extends RecordModel implements CashTransfer {
	Operator operator;

	public CashTransferModel(RuleRecord record) {
		super(record);
	}

	public void setOperator(Operator operator) {
		this.operator = operator;
	}
}
