package pl.com.insoft.pcpos7.application.main;

/**
 * Obiekt aplikacji: jeden na proces, tworzony przy starcie zaplecza.
 */
public abstract class ApplicationMain {
	private static ApplicationMain instance;

	protected ApplicationMain() {
		instance = this;
	}

	public static ApplicationMain getInstance() {
		return instance;
	}

	/** Ustawienie z pliku ustawien albo wartosc domyslna. */
	public abstract String getSetting(String key, String defaultValue);
}
