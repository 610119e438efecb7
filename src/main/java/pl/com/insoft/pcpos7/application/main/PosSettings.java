package pl.com.insoft.pcpos7.application.main;

/** Ustawienia aplikacji kasy. */
public interface PosSettings {
	/** Kasa pracuje w trybie sesji (paragony przypisane do sesji, nie do zmiany). */
	boolean isSessionMode();
}
