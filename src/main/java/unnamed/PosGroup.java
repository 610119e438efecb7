package unnamed;

/**
 * Grupa kas: rekord z polami posGroupId (Id grupy), Name, Active.
 */
public class PosGroup extends Request {
	/** Rekord do zapisu: kopia pol grupy. */
	public Request toRecord() {
		Request record = new Request();
		record.getFields().putAll(getFields());
		return record;
	}
}
