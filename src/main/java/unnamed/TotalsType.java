package unnamed;

/**
 * Rodzaj sum: za okres albo dzienne.
 */
public enum TotalsType {
	/** Jeden wiersz na klucz za caly okres. */
	PERIOD,
	/** Jeden wiersz na klucz i dzien. */
	DAY
}
