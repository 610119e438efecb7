package pl.com.insoft.pcpos7.application.main;

import unnamed.Backend;
import unnamed.Settings;

/**
 * Dostep do dzialajacej aplikacji (obiektu Backend).
 */
public class MainApplication {
	/** Ustawienia dzialajacej aplikacji. */
	public static Settings getConfiguration() {
		return ((Backend) ApplicationMain.getInstance()).settings();
	}
}
