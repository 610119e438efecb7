/*
 * Present-issue rule holding the id and name read from a record's RuleId and RuleName fields; only
 * the id has a getter.
 */
package unnamed;

class PresentIssueRule implements PresentIssueRuleType {

	private ProductId ruleId = null;
	private String ruleName = null;

	@Override
	public ProductId getRuleId() {
		return ruleId;
	}

	public PresentIssueRule(RuleRecord recordRule) {
		ruleId = recordRule.getId("RuleId");
		ruleName = recordRule.getString("RuleName");
	}
}
