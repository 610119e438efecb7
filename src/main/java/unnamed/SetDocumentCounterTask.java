/*
 * Stores the counter for one document type and year with a MERGE keyed on Kind and CounterYear. An
 * existing row for that pair is overwritten, and a missing one is inserted.
 */
package unnamed;

/**
 * Zapisuje licznik dokumentow danego typu (Kind: typ jako tekst) w roku daty.
 */
class SetDocumentCounterTask extends DatabaseTask {
	private final int type;
	private final DateTime date;
	private final int counter;

	SetDocumentCounterTask(Database database, int type, DateTime date, int counter, TaskMonitor monitor) {
		super(database, monitor);
		this.type = type;
		this.date = date;
		this.counter = counter;
	}

	@Override
	void work() throws DatabaseException {
		// The year is the date formatted as yyyy and parsed to an Integer; Kind holds the type as
		// text, so type 3 is stored as "3".
		database.store.execute("MERGE INTO DocumentCounter (Kind, CounterYear, Counter) KEY (Kind, CounterYear) VALUES (?, ?, ?)",
				String.valueOf(type), Integer.valueOf(date.format("yyyy")), counter);
	}
}
