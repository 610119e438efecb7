package unnamed;

/**
 * Rekord serwera punktow przekazany wywolujacemu.
 */
class PurchaseRecordImpl implements PurchaseRecord {
	final RuleRecord record;

	PurchaseRecordImpl(PointsServiceImpl owner, RuleRecord record) {
		this.record = record;
	}
}
