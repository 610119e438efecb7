package unnamed;

/**
 * Odczytuje nastepny numer dokumentu danego typu w roku daty: licznik typu i roku plus jeden
 * (1, gdy licznika jeszcze nie ma).
 */
class GetDocumentNumberTask extends DatabaseTask {
	private final int type;
	private final DateTime date;
	int result;

	GetDocumentNumberTask(Database database, int type, DateTime date, TaskMonitor monitor) {
		super(database, monitor);
		this.type = type;
		this.date = date;
	}

	@Override
	void work() throws DatabaseException {
		result = 1;
		for (Request row : database.store.query(null, "SELECT Counter FROM DocumentCounter WHERE Kind = ? AND CounterYear = ?",
				String.valueOf(type), Integer.valueOf(date.format("yyyy")))) {
			result = row.getNumber("Counter").intValue() + 1;
		}
	}
}
