package unnamed;

/**
 * Carries only the rule id read from the record.
 */
class ProportionalValueRule implements PointRule {

	private ProductId ruleId = null;

	@Override
	public ProductId getRuleId() {
		return ruleId;
	}

	public ProportionalValueRule(RuleRecord recordRule) {
		ruleId = recordRule.getId("RuleId");
	}
}
