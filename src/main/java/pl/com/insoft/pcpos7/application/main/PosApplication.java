/*
 * Holds the cash program's settings and services. Subclass constructors pass these in, and the
 * implicit ApplicationMain constructor registers the new object as the process-wide instance that
 * the static accessors here cast back.
 */
package pl.com.insoft.pcpos7.application.main;

/**
 * Obiekt aplikacji kasy (ten sam, co ApplicationMain.getInstance()): jej ustawienia, uslugi nad
 * baza i katalogi.
 */
public abstract class PosApplication extends ApplicationMain {
	private final PosSettings settings;
	private final PosServices services;

	protected PosApplication(PosSettings settings, PosServices services) {
		this.settings = settings;
		this.services = services;
	}

	public static PosApplication getApplication() {
		return (PosApplication) ApplicationMain.getInstance();
	}

	public static PosApplication getInstance() {
		return getApplication();
	}

	public static boolean isRunning() {
		// Returns false when no instance exists yet or when the instance is another
		// ApplicationMain subclass; in those cases getApplication returns null or throws
		// ClassCastException.
		return ApplicationMain.getInstance() instanceof PosApplication;
	}

	public static Catalogs getCatalogs() {
		return getApplication().services.getCatalogs();
	}

	public PosSettings getSettings() {
		return settings;
	}

	public PosServices getServices() {
		return services;
	}

	public abstract Operators getOperators();
}
