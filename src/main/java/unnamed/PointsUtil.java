/*
 * Static helpers for Points: shared constants and conversion of numbers that may be null, with
 * null read as zero. toVerbal spells an amount in Polish words, working through the whole part in
 * groups of three digits from billions down.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PointsUtil {
	public static final Points ZERO = new Points(BigDecimal.ZERO);
	public static final Points ONE = new Points(BigDecimal.ONE);
	/** Domyslna ilosc pozycji: jedna sztuka. */
	public static final Points DEFAULT = ONE;

	public static Points of(long value) {
		return new Points(BigDecimal.valueOf(value));
	}

	public static Points of(Points value) {
		return valueOf(value);
	}

	public static Points valueOf(Points value) {
		return value == null ? ZERO : value;
	}

	public static Points valueOf(Number value) {
		return toPoints(value);
	}

	/** Liczba z rekordu jako wartosc; brak liczby to zero. */
	public static Points toPoints(Number value) {
		if (value == null) {
			return ZERO;
		}
		// Going through toString keeps a Double's short form: 0.1 stays 0.1, not the long binary
		// expansion that new BigDecimal(double) gives.
		return new Points(value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(value.toString()));
	}

	private static final String[] UNITS = { "", "jeden", "dwa", "trzy", "cztery", "pięć", "sześć", "siedem", "osiem",
			"dziewięć", "dziesięć", "jedenaście", "dwanaście", "trzynaście", "czternaście", "piętnaście", "szesnaście",
			"siedemnaście", "osiemnaście", "dziewiętnaście" };
	private static final String[] TENS = { "", "", "dwadzieścia", "trzydzieści", "czterdzieści", "pięćdziesiąt",
			"sześćdziesiąt", "siedemdziesiąt", "osiemdziesiąt", "dziewięćdziesiąt" };
	private static final String[] HUNDREDS = { "", "sto", "dwieście", "trzysta", "czterysta", "pięćset", "sześćset",
			"siedemset", "osiemset", "dziewięćset" };
	/** Formy: jeden, dwa-cztery, pozostale; od najmniejszej grupy (zlote, tysiace, miliony, miliardy). */
	private static final String[][] GROUPS = { { "złoty", "złote", "złotych" }, { "tysiąc", "tysiące", "tysięcy" },
			{ "milion", "miliony", "milionów" }, { "miliard", "miliardy", "miliardów" } };

	/** Kwota slownie, np. 123.45 to "sto dwadzieścia trzy złote 45/100". */
	public static String toVerbal(Points amount) {
		BigDecimal value = amount.getValue().abs().setScale(2, RoundingMode.HALF_UP);
		long whole = value.longValue();
		// Cents come from the already rounded value: 123.456 rounds to 123.46, so cents is 46.
		int cents = value.remainder(BigDecimal.ONE).movePointRight(2).intValue();
		StringBuilder text = new StringBuilder(amount.isNegative() ? "minus " : "");
		if (whole == 0) {
			text.append("zero ").append(GROUPS[0][2]);
		}
		for (int g = GROUPS.length - 1; g >= 0; g--) {
			// For 1234567, g=2 gives 1, g=1 gives 234 and g=0 gives 567.
			int n = (int) (whole / (long) Math.pow(1000, g) % 1000);
			// Empty higher groups are skipped. The units group is kept for any non-zero amount so
			// that the currency word is still written: 1000 gives "tysiąc złotych 00/100".
			if (n == 0 && (g > 0 || whole == 0)) {
				continue;
			}
			// A count of one above the units group gets no number words, so 1000 reads "tysiąc",
			// not "jeden tysiąc".
			if (n > 1 || g == 0) {
				text.append(HUNDREDS[n / 100]).append(' ');
				text.append(n % 100 < 20 ? UNITS[n % 100] : TENS[n % 100 / 10] + " " + UNITS[n % 10]).append(' ');
			}
			int last = n % 10;
			// Counts ending in 2 to 4 take the middle form, except 12 to 14: 23 gives "złote" and
			// 13 gives "złotych".
			String form = n == 1 ? GROUPS[g][0]
					: last >= 2 && last <= 4 && (n % 100 < 12 || n % 100 > 14) ? GROUPS[g][1] : GROUPS[g][2];
			text.append(form).append(' ');
		}
		return text.toString().replaceAll(" +", " ").trim() + String.format(" %02d/100", cents);
	}
}
