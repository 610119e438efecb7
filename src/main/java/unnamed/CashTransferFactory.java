/*
 * Wraps a record in a new CashTransferModel, with no operator set.
 */
package unnamed;

public class CashTransferFactory {
	public static CashTransferModel create(RuleRecord record) {
		return new CashTransferModel(record);
	}
}
