package pl.com.insoft.pos72db;

/** Stan partii towaru (kolumna State tabeli Lot). */
public enum LotState {
	ACTIVE, INACTIVE
}
