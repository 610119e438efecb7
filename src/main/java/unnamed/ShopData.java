/*
 * Exposes named text fields of a company-data RuleRecord for printouts. Each getter goes through
 * field, which turns a missing (null) value into an empty string, so the printing code never
 * receives null.
 */
package unnamed;

/**
 * Dane sklepu do wydrukow, z rekordu danych firmy; brakujace pole jest pustym tekstem.
 */
public class ShopData {
	private final RuleRecord record;

	public ShopData(RuleRecord record) {
		this.record = record;
	}

	/**
	 * The value is looked up in the record on every call; nothing is cached here.
	 */
	private String field(String name) {
		String value = record.getString(name);
		return value == null ? "" : value;
	}

	public String getName() {
		return field("Name");
	}

	public String getBDO() {
		return field("BDO");
	}

	public String getUlicaDomLokal() {
		return field("UlicaDomLokal");
	}

	public String getMiastoPoczta() {
		return field("MiastoPoczta");
	}

	public String getZIPCode() {
		return field("ZIPCode");
	}

	public String getCity() {
		return field("City");
	}

	public String getNip() {
		return field("Nip");
	}

	public String getBankName() {
		return field("BankName");
	}

	public String getBankAccount() {
		return field("BankAccount");
	}

	public String getPhoneNumber() {
		return field("PhoneNumber");
	}
}
