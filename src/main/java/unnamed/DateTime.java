package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Chwila w czasie z dokladnoscia do milisekundy. Zmienna: addDays i subtractMinutes przesuwaja ja
 * w miejscu.
 */
public class DateTime implements Comparable<DateTime> {
	/** Wzorzec tekstu toText(), czytany z powrotem przez DateTimes.parse(String). */
	static final String TEXT_PATTERN = "yyyy-MM-dd HH:mm:ss";

	private long time;

	public DateTime(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public Date toDate() {
		return new Date(time);
	}

	@Override
	public int compareTo(DateTime other) {
		return Long.compare(time, other.time);
	}

	/** Przesuwa o podana liczbe dni. */
	public void addDays(int days) {
		time += days * 86400000L;
	}

	/** Cofa o podana liczbe minut. */
	public void subtractMinutes(int minutes) {
		time -= minutes * 60000L;
	}

	/** Tekst w postaci TEXT_PATTERN. */
	public String toText() {
		return format(TEXT_PATTERN);
	}

	public String format(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DateTime && ((DateTime) o).time == time;
	}

	@Override
	public int hashCode() {
		return Long.hashCode(time);
	}

	@Override
	public String toString() {
		return toText();
	}
}
