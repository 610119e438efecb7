package pl.com.insoft.pcpos7.application.main;

import java.util.logging.Logger;

import unnamed.AppContext;
import unnamed.Backend;
import unnamed.Settings;
import unnamed.Stock;

/**
 * Dzialajaca aplikacja (obiekt Backend, ApplicationMain.getInstance()).
 */
public abstract class MainApplication {
	public static MainApplication getInstance() {
		return ApplicationMain.getInstance();
	}

	public static Logger getLogger() {
		return AppContext.getLogger();
	}

	/** Ustawienia dzialajacej aplikacji. */
	public static Settings getConfiguration() {
		return ((Backend) ApplicationMain.getInstance()).settings();
	}

	/** Stany towarow w bazie lokalnej. */
	public abstract Stock getStock();
}
