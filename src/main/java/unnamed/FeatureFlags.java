package unnamed;

import pl.com.insoft.pcpos7.application.main.MainApplication;

/**
 * Przelaczniki funkcji z ustawien zaplecza.
 */
class FeatureFlags {
	/** Ustawienie CardNoFormat (domyslnie false): numery kart sa formatowane przed wyslaniem. */
	static boolean isCardNoFormatEnabled() {
		return MainApplication.getConfiguration().valueOrDefault("CardNoFormat", false);
	}
}
