package unnamed;

/**
 * Rekord serwera punktow przekazany wywolujacemu.
 */
class NewCardRuleImpl implements NewCardRule {
	final PointsServiceImpl owner;
	final RuleRecord record;

	NewCardRuleImpl(PointsServiceImpl owner, RuleRecord record) {
		this.owner = owner;
		this.record = record;
	}
}
