package unnamed;

/** Rekord modelu jako Request, w ktorym zadania przekazuja go do bazy. */
public class RecordMapper {
	public static Request toRequest(RuleRecord record) throws RecordException {
		if (!(record instanceof Request)) {
			throw new RecordException("Rekord nie jest rekordem bazy: " + record);
		}
		return (Request) record;
	}
}
