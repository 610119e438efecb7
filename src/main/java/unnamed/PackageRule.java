/*
 * Package rule holding the id and name read from a record's RuleId and RuleName fields; only the
 * id has a getter.
 */
package unnamed;

class PackageRule implements PackageRuleType {

	private ProductId ruleId = null;
	private String ruleName = null;

	@Override
	public ProductId getRuleId() {
		return ruleId;
	}

	public PackageRule(RuleRecord recordRule) {
		ruleId = recordRule.getId("RuleId");
		ruleName = recordRule.getString("RuleName");
	}
}
