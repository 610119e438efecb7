package unnamed;

/**
 * Zrodlo kwot przy zamknieciu zmiany (ustawienie AmountSource).
 */
public enum AmountSource {
	AmountFromShiftClose
}
