package pl.com.insoft.pcpos7.application.main;

/**
 * Aplikacja kasy widziana przez uslugi: ustawienia i operatorzy. Jest nia obiekt startu zaplecza.
 */
public abstract class PosApplication extends ApplicationMain {
	public static PosApplication getInstance() {
		return (PosApplication) ApplicationMain.getInstance();
	}

	public abstract PosSettings getSettings();

	public abstract Operators getOperators();
}
