package unnamed;

/**
 * Regula rabatowa z serwera punktow: id, nazwa i wartosc rabatu.
 */
public class DiscountRule {
	final ProductId ruleId;
	final String ruleName;
	final Points discount;

	DiscountRule(RuleRecord record) throws RuleParseException {
		if (!record.hasField("Discount")) {
			throw new RuleParseException("Brak rabatu w regule " + record.getString("RuleName"));
		}
		ruleId = record.getId("RuleId");
		ruleName = record.getString("RuleName");
		discount = PointsUtil.toPoints(record.getNumber("Discount"));
	}
}
