package unnamed;

/**
 * Stanowisko POS (kasa): rekord z polami PrinterId (Id stanowiska), Name, Number, PosGroupId,
 * Active; przy odczycie takze LastTransaction.
 */
public class PosStation extends Request {
	/** Rekord do zapisu: kopia pol stanowiska. */
	public Request toRecord() {
		Request record = new Request();
		record.getFields().putAll(getFields());
		return record;
	}
}
