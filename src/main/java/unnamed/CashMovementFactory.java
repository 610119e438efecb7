/*
 * Wraps the record and its operator in a new CashMovement.
 */
package unnamed;

public class CashMovementFactory {
	public static CashMovement create(DocumentKind kind, RuleRecord record, Operator operator) {
		return new CashMovement(record, operator);
	}
}
