package pl.com.insoft.pcpos7.application.main;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Ustawienia aplikacji z pliku ustawien. */
public class AppSettings {
	/** Ustawienie DecimalFormat (domyslnie 0.00): format cen towarow. */
	public static DecimalFormat getDecimalFormat() {
		return new DecimalFormat(ApplicationMain.getInstance().getSetting("DecimalFormat", "0.00"),
				DecimalFormatSymbols.getInstance(Locale.ROOT));
	}

	/**
	 * Opcje wyswietlania, cen i filtrow listy towarow naleza do programu, ktory liste pokazuje;
	 * zaplecze ich nie ma (null: domyslne tego programu).
	 */
	public static Object getDisplayOptions() {
		return null;
	}

	public static Object getPriceOptions() {
		return null;
	}

	public static Object getFilterOptions() {
		return null;
	}
}
