package pl.com.insoft.pcpos7.application.main;

import unnamed.Settings;

/** Ustawienia aplikacji kasy z pliku ustawien zaplecza (wartosci true/false). */
public class PosSettings {
	private final Settings settings;

	public PosSettings(Settings settings) {
		this.settings = settings;
	}

	public boolean isDiscountEnabled() {
		return settings.valueOrDefault("DiscountEnabled", true);
	}

	public boolean isRetailPriceEditable() {
		return settings.valueOrDefault("RetailPriceEditable", true);
	}

	public boolean isLotTracking() {
		return settings.valueOrDefault("LotTracking", false);
	}

	/** Paragony naleza do sesji kasy, nie do zmiany. */
	public boolean isSessionMode() {
		return settings.valueOrDefault("SessionMode", false);
	}

	/** Wiersze BDO na wydrukach, gdy sklep ma numer BDO. */
	public boolean isBdoPrintEnabled() {
		return settings.valueOrDefault("BdoPrintEnabled", false);
	}
}
