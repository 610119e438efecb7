package unnamed;

/**
 * Identyfikator rekordu bazy lokalnej (dokumentu, pozycji, towaru); ProductId z kopia tego samego
 * rodzaju.
 */
public class RecordId extends ProductId {
	public RecordId(long id) {
		super(id);
	}

	RecordId() {
	}

	/** Identyfikator z rekordu; brak identyfikatora daje null. */
	static RecordId of(ProductId id) {
		return id == null ? null : id.isEmpty() ? new RecordId() : new RecordId(id.longValue());
	}

	@Override
	public RecordId copy() {
		return of(this);
	}
}
