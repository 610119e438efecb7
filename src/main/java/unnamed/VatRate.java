package unnamed;

import java.math.BigDecimal;

/**
 * Stawka VAT: nazwa (np. "23%") i wartosc w procentach.
 */
public class VatRate implements Comparable<VatRate> {
	private final String name;
	private final BigDecimal value;

	public VatRate(String name, BigDecimal value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getValue() {
		return value;
	}

	@Override
	public int compareTo(VatRate other) {
		return value.compareTo(other.value);
	}
}
