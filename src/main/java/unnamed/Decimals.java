package unnamed;

import java.math.BigDecimal;

public class Decimals {
	/** Liczba, wartosc albo jej tekst jako Decimal; null daje null. */
	public static Decimal valueOf(Object value) {
		if (value == null || value instanceof Decimal) {
			return (Decimal) value;
		}
		if (value instanceof Points) {
			return new Decimal(((Points) value).getValue());
		}
		return new Decimal(value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString()));
	}
}
