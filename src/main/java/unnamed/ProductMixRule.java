package unnamed;

/**
 * Carries only the rule id read from the record.
 */
class ProductMixRule implements PointRule {

	private ProductId ruleId = null;

	@Override
	public ProductId getRuleId() {
		return ruleId;
	}

	public ProductMixRule(RuleRecord recordRule) {
		ruleId = recordRule.getId("RuleId");
	}
}
