package unnamed;

/**
 * Carries only the rule id and name read from the record.
 */
class ProductMixRule implements PointRule {

	private ProductId ruleId = null;
	private String ruleName = null;

	@Override
	public ProductId getRuleId() {
		return ruleId;
	}

	public ProductMixRule(RuleRecord recordRule) {
		ruleId = recordRule.getId("RuleId");
		ruleName = recordRule.getString("RuleName");
	}
}
