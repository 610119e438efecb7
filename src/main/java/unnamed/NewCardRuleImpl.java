package unnamed;

/**
 * Rekord serwera punktow przekazany wywolujacemu.
 */
class NewCardRuleImpl implements NewCardRule {
	final RuleRecord record;

	NewCardRuleImpl(PointsServiceImpl owner, RuleRecord record) {
		this.record = record;
	}
}
