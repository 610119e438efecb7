package unnamed;

/**
 * Paragony w bazie lokalnej (tabela ParkedReceipt z listami Items i Transactions). Paragon
 * zamrozony ma Frozen, anulowany Cancelled.
 */
public interface ReceiptStore {
	/** Paragon o id; anulowany tylko gdy withCancelled; null, gdy go nie ma. */
	Record readReceipt(RecordId id, boolean withCancelled) throws DatabaseException;

	/** Zapisuje paragon (nowy dostaje Id w rekordzie). */
	SavedDocument saveReceipt(Record receipt) throws DatabaseException;

	/** Odmraza paragon; fullCancel go anuluje. */
	void cancelReceipt(RecordId id, boolean fullCancel) throws DatabaseException;

	/** Kolejny numer zamrozenia. */
	int nextFrozenId() throws DatabaseException;
}
