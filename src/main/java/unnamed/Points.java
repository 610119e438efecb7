/*
 * Wraps a BigDecimal. Every arithmetic call returns a new instance rather than changing this one.
 * Equality and hashing ignore scale, unlike BigDecimal's own equals.
 */
package unnamed;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Wartosc dziesietna: ilosc, kwota, punkty, rabat. Niezmienna.
 */
public class Points implements Comparable<Points> {
	private final BigDecimal value;

	public Points(BigDecimal value) {
		this.value = value;
	}

	public BigDecimal getValue() {
		return value;
	}

	public Points add(Points other) {
		return new Points(value.add(other.value));
	}

	public Points subtract(Points other) {
		return new Points(value.subtract(other.value));
	}

	public Points negate() {
		return new Points(value.negate());
	}

	public boolean isZero() {
		return value.signum() == 0;
	}

	public boolean isPositive() {
		return value.signum() > 0;
	}

	public boolean isNegative() {
		return value.signum() < 0;
	}

	@Override
	public int compareTo(Points other) {
		return value.compareTo(other.value);
	}

	/** Formatuje wedlug wzorca DecimalFormat, z kropka dziesietna, np. "0.00". */
	public String format(String pattern) {
		return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
	}

	/** Formatuje z podana liczba miejsc po przecinku. */
	public String format(int decimals) {
		// Uses HALF_UP rounding: 2.345 with 2 decimals gives "2.35", and 7 with 2 decimals gives
		// "7.00".
		return value.setScale(decimals, java.math.RoundingMode.HALF_UP).toPlainString();
	}

	@Override
	public boolean equals(Object o) {
		// Compares by value, so 1.0 and 1.00 are equal, although BigDecimal.equals would call them
		// different.
		return o instanceof Points && compareTo((Points) o) == 0;
	}

	@Override
	public int hashCode() {
		// Trailing zeros are stripped so that values equal under equals, such as 1.0 and 1.00, get
		// the same hash.
		return value.stripTrailingZeros().hashCode();
	}

	@Override
	public String toString() {
		// toPlainString avoids exponent notation: 1E+3 prints as "1000".
		return value.toPlainString();
	}
}
