package unnamed;

public class Units {
	/** Jednostka z rekordu tabeli Unit; brak rekordu to brak jednostki. */
	public static Unit fromRecord(RuleRecord record) {
		return record == null ? null : new Unit(record.getString("Symbol"));
	}
}
