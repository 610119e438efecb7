package unnamed;

/** Paragon zapisany w bazie: jego id. */
public class SavedDocument {
	private final RecordId id;

	SavedDocument(RecordId id) {
		this.id = id;
	}

	public RecordId getId() {
		return id;
	}
}
