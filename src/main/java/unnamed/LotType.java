package unnamed;

public enum LotType {
	NONE,
	/** Ilosc pozycji bez partii na stanie. */
	INCOME_ORIGINAL_LOT_NOT_EXISTS
}
