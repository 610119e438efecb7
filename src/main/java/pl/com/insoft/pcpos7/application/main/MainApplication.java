package pl.com.insoft.pcpos7.application.main;

import java.util.logging.Logger;

import unnamed.AppContext;
import unnamed.Stock;

/**
 * Aplikacja widziana przez uslugi: ten sam obiekt co ApplicationMain.getInstance().
 */
public interface MainApplication {
	static MainApplication getInstance() {
		return (MainApplication) ApplicationMain.getInstance();
	}

	static Logger getLogger() {
		return AppContext.getLogger();
	}

	/** Stany towarow w bazie lokalnej. */
	Stock getStock();
}
