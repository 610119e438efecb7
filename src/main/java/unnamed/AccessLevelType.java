package unnamed;

/** Rodzaj danych, do ktorych tabela AccessRight nadaje dostep. */
public enum AccessLevelType {
	PRODUCT
}
