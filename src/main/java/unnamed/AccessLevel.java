package unnamed;

/** Poziom dostepu zapisany w tabeli AccessRight: brak, tylko podglad, pelny. */
public enum AccessLevel {
	NO, INFO, YES
}
