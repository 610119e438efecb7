package unnamed;

/**
 * Tworzy regule z rekordu serwera punktow wedlug pola RuleType.
 */
class RuleFactory {
	static Rule create(RuleRecord recordRule) throws RuleParseException {
		return PointsServiceImpl.createRule(recordRule);
	}
}
