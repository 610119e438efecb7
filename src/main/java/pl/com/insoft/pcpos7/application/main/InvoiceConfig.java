package pl.com.insoft.pcpos7.application.main;

import java.util.Set;
import java.util.TreeSet;

/** Konfiguracja faktur: wlaczone opcje wydruku i wyswietlania (nazwy opcji). */
public class InvoiceConfig {
	private static final Set<String> printOptions = new TreeSet<>();
	private static final Set<String> displayOptions = new TreeSet<>();

	public static Set<String> getPrintOptions() {
		return printOptions;
	}

	public static Set<String> getDisplayOptions() {
		return displayOptions;
	}
}
