package pl.com.insoft.pcpos7.application.main;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import unnamed.AmountSource;
import unnamed.Backend;
import unnamed.Settings;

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

	private static Settings settings() {
		return ((Backend) ApplicationMain.getInstance()).settings();
	}

	private static String setting(String key, String defaultValue) {
		return settings().valueOrDefault(key, defaultValue);
	}

	public AmountSource getAmountSource() {
		String value = setting("AmountSource", "");
		return value.isEmpty() ? null : AmountSource.valueOf(value);
	}

	public boolean isShiftReportEnabled() {
		return settings().valueOrDefault("ShiftReportEnabled", true);
	}

	public static UserRole getRole() {
		String value = setting("UserRole", "");
		return value.isEmpty() ? null : UserRole.valueOf(value);
	}

	public static boolean isOwner() {
		return settings().valueOrDefault("Owner", false);
	}

	public static DecimalFormat getDecimalFormat() {
		return new DecimalFormat(setting("DecimalFormat", "0.00"), DecimalFormatSymbols.getInstance(Locale.ROOT));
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
