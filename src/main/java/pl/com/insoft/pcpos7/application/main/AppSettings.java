package pl.com.insoft.pcpos7.application.main;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.AmountSource;

/**
 * Ustawienia programu kasowego, czytane z ustawien zaplecza (Backend): AmountSource (zrodlo kwot
 * przy zamknieciu zmiany, domyslnie brak), ShiftReportEnabled (domyslnie true), UserRole (domyslnie
 * brak), Owner (domyslnie false) i DecimalFormat (format cen towarow, domyslnie 0.00).
 */
public class AppSettings {
	private static final AppSettings instance = new AppSettings();

	public static AppSettings getInstance() {
		return instance;
	}

	public AmountSource getAmountSource() {
		String value = MainApplication.getConfiguration().valueOrDefault("AmountSource", "");
		return value.isEmpty() ? null : AmountSource.valueOf(value);
	}

	public boolean isShiftReportEnabled() {
		return MainApplication.getConfiguration().valueOrDefault("ShiftReportEnabled", true);
	}

	public static UserRole getRole() {
		String value = MainApplication.getConfiguration().valueOrDefault("UserRole", "");
		return value.isEmpty() ? null : UserRole.valueOf(value);
	}

	public static boolean isOwner() {
		return MainApplication.getConfiguration().valueOrDefault("Owner", false);
	}

	public static DecimalFormat getDecimalFormat() {
		return new DecimalFormat(MainApplication.getConfiguration().valueOrDefault("DecimalFormat", "0.00"), DecimalFormatSymbols.getInstance(Locale.ROOT));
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
