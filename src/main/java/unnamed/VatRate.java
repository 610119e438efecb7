package unnamed;

import java.math.BigDecimal;

/**
 * Stawka VAT: nazwa (np. "23%") i wartosc w procentach; w bazie wiersz tabeli VatRate (Name, Rate,
 * waznosc od ValidFrom, firma CompanyId).
 */
public class VatRate extends KeyedRecord implements Comparable<VatRate> {
	public VatRate(String name, BigDecimal value) {
		this(new Request().put("Name", name).put("Rate", value));
	}

	public VatRate(RuleRecord record) {
		super(record);
	}

	public String getName() {
		return toRecord().getString("Name");
	}

	public BigDecimal getValue() {
		return toRecord().getNumber("Rate");
	}

	@Override
	public int compareTo(VatRate other) {
		return getValue().compareTo(other.getValue());
	}
}
