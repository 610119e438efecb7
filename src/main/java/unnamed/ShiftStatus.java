package unnamed;

/**
 * Status zmiany kasjera, liczony z danych bazy zaplecza.
 */
public enum ShiftStatus {
	/** Zmiana trwa (bez ShiftStop). */
	OPEN,
	/** Zmiana zamknieta, bez rozliczenia. */
	CLOSED,
	/** Zmiana ma dokument rozliczenia. */
	SETTLED
}
