package pl.com.insoft.pcpos7.application.main;

import unnamed.Settings;

/** Ustawienia aplikacji kasy z pliku ustawien zaplecza (wartosci true/false). */
public class PosSettings {
	private final Settings settings;

	public PosSettings(Settings settings) {
		this.settings = settings;
	}

	private boolean flag(String key, boolean defaultValue) {
		return Boolean.parseBoolean(settings.valueOrDefault(key, String.valueOf(defaultValue)));
	}

	public boolean isDiscountEnabled() {
		return flag("DiscountEnabled", true);
	}

	public boolean isRetailPriceEditable() {
		return flag("RetailPriceEditable", true);
	}

	public boolean isLotTracking() {
		return flag("LotTracking", false);
	}

	/** Paragony naleza do sesji kasy, nie do zmiany. */
	public boolean isSessionMode() {
		return flag("SessionMode", false);
	}

	/** Wiersze BDO na wydrukach, gdy sklep ma numer BDO. */
	public boolean isBdoPrintEnabled() {
		return flag("BdoPrintEnabled", false);
	}
}
