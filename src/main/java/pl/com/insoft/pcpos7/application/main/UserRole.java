package pl.com.insoft.pcpos7.application.main;

/**
 * Rola uzytkownika programu kasowego (ustawienie UserRole).
 */
public enum UserRole {
	PosAdmin,
	/** Kierownik: widzi zamrozenia z dostawy bez kasjera. */
	Manager
}
