package unnamed;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;

/**
 * Przelaczniki funkcji z ustawien zaplecza.
 */
class FeatureFlags {
	/** Ustawienie CardNoFormat (domyslnie false): numery kart sa formatowane przed wyslaniem. */
	static boolean isCardNoFormatEnabled() {
		return ((Backend) ApplicationMain.getInstance()).settings.valueOrDefault("CardNoFormat", false);
	}
}
