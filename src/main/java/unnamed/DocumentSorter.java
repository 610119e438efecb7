package unnamed;

/**
 * Porzadek listy dokumentow: kolumna tabeli Document.
 */
public enum DocumentSorter {
	BY_DATE("DocDate"), BY_NUMBER("Number");

	final String column;

	DocumentSorter(String column) {
		this.column = column;
	}
}
