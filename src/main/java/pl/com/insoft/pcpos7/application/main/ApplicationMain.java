package pl.com.insoft.pcpos7.application.main;

/**
 * Obiekt aplikacji: jeden na proces, tworzony przy starcie zaplecza.
 */
public abstract class ApplicationMain extends MainApplication {
	private static ApplicationMain instance;

	protected ApplicationMain() {
		instance = this;
	}

	public static ApplicationMain getInstance() {
		return instance;
	}
}
