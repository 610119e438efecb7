package unnamed;

public class BusinessInfoMapper {
	/** Dane sklepu albo firmy z rekordu; null, gdy baza ich nie ma. */
	public static BusinessInfo fromRecord(RuleRecord record) {
		return record == null ? null : new BusinessInfo(record);
	}
}
