/*
 * Static helpers that build DateTime values from the clock, from java.util.Date or from text.
 * Parsing uses a strict SimpleDateFormat and turns any parse failure, or null text, into a
 * DateParseException that names the text.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimes {
	public static DateTime now() {
		return new DateTime(System.currentTimeMillis());
	}

	/** Czyta tekst zapisany przez DateTime.toText(). */
	public static DateTime parse(String text) throws DateParseException {
		return parse(DateTime.TEXT_PATTERN, text);
	}

	public static DateTime parse(String pattern, String text) throws DateParseException {
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// Strict mode rejects out-of-range fields such as month 13 instead of rolling them
			// into the next year.
			format.setLenient(false);
			return new DateTime(format.parse(text).getTime());
		} catch (ParseException | NullPointerException e) {
			throw new DateParseException("Niepoprawna data: " + text, e);
		}
	}

	/** Data z rekordu; brak daty daje null. */
	public static DateTime valueOf(Date date) {
		return date == null ? null : new DateTime(date.getTime());
	}

	public static DateTime toDateTime(Date date) {
		return valueOf(date);
	}
}
