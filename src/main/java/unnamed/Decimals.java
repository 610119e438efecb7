package unnamed;

import java.math.BigDecimal;

public class Decimals {
	/** Liczba albo jej tekst jako Decimal; null daje null. */
	public static Decimal valueOf(Object value) {
		if (value == null) {
			return null;
		}
		return new Decimal(value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString()));
	}
}
