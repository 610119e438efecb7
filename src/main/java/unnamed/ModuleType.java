package unnamed;

/**
 * Modul bazy danych: jest dostepny, gdy baza ma jego tabele.
 */
public enum ModuleType {
	OPERATOR("Operator");

	final String table;

	ModuleType(String table) {
		this.table = table;
	}
}
