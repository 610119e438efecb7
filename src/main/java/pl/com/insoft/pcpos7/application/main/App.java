package pl.com.insoft.pcpos7.application.main;

import java.util.logging.Logger;

import unnamed.AppContext;
import unnamed.Backend;
import unnamed.DatabaseControl;
import unnamed.RecordId;

/**
 * Zasady dzialajacej aplikacji (obiektu Backend) dla zamrozen paragonow: ustawienia
 * StrictFrozenAccess i CashierFrozenAccess (domyslnie false), kierownik to rola UserRole Manager
 * lub PosAdmin, rodzaj dokumentu paragonu z ustawienia DefaultDocType (domyslnie 1).
 */
public class App {
	/** Konfiguracja dokumentow kasy. */
	public static class Configuration {
		public RecordId getDefaultDocType() {
			return new RecordId(MainApplication.getConfiguration().valueOrDefault("DefaultDocType", 1));
		}
	}

	public static boolean isStrictFrozenAccess() {
		return MainApplication.getConfiguration().valueOrDefault("StrictFrozenAccess", false);
	}

	public static boolean isCashierFrozenAccess() {
		return MainApplication.getConfiguration().valueOrDefault("CashierFrozenAccess", false);
	}

	public static boolean isManager() {
		return AppSettings.getRole() == UserRole.Manager || AppSettings.getRole() == UserRole.PosAdmin;
	}

	public static Logger getLogger() {
		return AppContext.getLogger();
	}

	public static DatabaseControl getDatabase() {
		return ((Backend) ApplicationMain.getInstance()).getDatabaseControl();
	}

	public static Configuration getConfiguration() {
		return new Configuration();
	}
}
