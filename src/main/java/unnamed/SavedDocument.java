package unnamed;

/** Paragon zapisany w bazie: jego id i rekord. */
public class SavedDocument {
	private final RecordId id;
	final Record record;

	SavedDocument(RecordId id, Record record) {
		this.id = id;
		this.record = record;
	}

	public RecordId getId() {
		return id;
	}
}
