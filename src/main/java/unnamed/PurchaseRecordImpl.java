package unnamed;

/**
 * Rekord serwera punktow przekazany wywolujacemu.
 */
class PurchaseRecordImpl implements PurchaseRecord {
	final PointsServiceImpl owner;
	final RuleRecord record;

	PurchaseRecordImpl(PointsServiceImpl owner, RuleRecord record) {
		this.owner = owner;
		this.record = record;
	}
}
