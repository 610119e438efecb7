/*
 * Keeps receipts in the ParkedReceipt table and passes changes to hooks of type FROZEN_RECEIPT. A
 * hook added through addHook first receives every frozen receipt. After that, a saveReceipt
 * delivers the saved receipt and a cancelReceipt delivers the row read again. Hooks of other types
 * are stored but never called here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Paragony w tabeli ParkedReceipt bazy lokalnej. Po kazdym zapisie i anulowaniu zaczepy
 * FROZEN_RECEIPT dostaja zmieniony paragon.
 */
class LocalReceiptStore implements ReceiptStore {
	private static final String TABLE = "ParkedReceipt";

	private final RecordStore store;
	/**
	 * Copy-on-write lets changed iterate the hooks while addHook appends from another thread.
	 */
	private final List<DatabaseHook> hooks = new CopyOnWriteArrayList<>();

	LocalReceiptStore(RecordStore store) {
		this.store = store;
	}

	private static Record record(Request row) {
		Record record = new Record();
		record.getFields().putAll(row.getFields());
		return record;
	}

	private List<Record> query(String sql, Object... params) throws DatabaseException {
		List<Record> receipts = new ArrayList<>();
		for (Request row : store.query(TABLE, sql, params)) {
			receipts.add(record(row));
		}
		return receipts;
	}

	private void changed(List<Record> receipts) {
		for (DatabaseHook hook : hooks) {
			if (hook.getType() == HookType.FROZEN_RECEIPT) {
				hook.onChange(new ChangeHistory(receipts), false);
			}
		}
	}

	/** Dolacza zaczep i od razu podaje mu paragony zamrozone w bazie. */
	void addHook(DatabaseHook hook) throws DatabaseException {
		hooks.add(hook);
		if (hook.getType() == HookType.FROZEN_RECEIPT) {
			hook.onChange(new ChangeHistory(query("SELECT * FROM " + TABLE + " WHERE Frozen ORDER BY Id")), false);
		}
	}

	RecordId findIdByUuid(String uuid) throws DatabaseException {
		List<Record> receipts = query("SELECT * FROM " + TABLE + " WHERE Uuid = ?", uuid);
		// Only the first matching row is used; an unknown uuid gives null.
		return receipts.isEmpty() ? null : RecordId.of(receipts.get(0).getId("Id"));
	}

	/** Ostatnio zapisany paragon o tym tytule. */
	SavedDocument findByTitle(String title) throws DatabaseException {
		List<Record> receipts = query("SELECT * FROM " + TABLE + " WHERE Title = ? ORDER BY Id DESC LIMIT 1", title);
		return receipts.isEmpty() ? null : new SavedDocument(RecordId.of(receipts.get(0).getId("Id")));
	}

	@Override
	public Record readReceipt(RecordId id, boolean withCancelled) throws DatabaseException {
		// With withCancelled false, a cancelled receipt reads as null, the same as a missing one.
		List<Record> receipts = query("SELECT * FROM " + TABLE + " WHERE Id = ? AND (? OR NOT Cancelled)", id, withCancelled);
		return receipts.isEmpty() ? null : receipts.get(0);
	}

	@Override
	public SavedDocument saveReceipt(Record receipt) throws DatabaseException {
		RecordId id = RecordId.of(store.save(TABLE, receipt));
		// Hooks receive the receipt as passed in, copied into a Record, not a row read back after
		// the save.
		changed(List.of(record(receipt)));
		return new SavedDocument(id);
	}

	@Override
	public void cancelReceipt(RecordId id, boolean fullCancel) throws DatabaseException {
		// Unfreezes the receipt. Cancelled becomes true with fullCancel and is never set back to
		// false here.
		store.execute("UPDATE " + TABLE + " SET Frozen = FALSE, Cancelled = Cancelled OR ? WHERE Id = ?", fullCancel, id);
		changed(query("SELECT * FROM " + TABLE + " WHERE Id = ?", id));
	}

	@Override
	public int nextFrozenId() throws DatabaseException {
		// Each call draws a new value from the FrozenIdSeq sequence.
		return store.query(null, "SELECT NEXT VALUE FOR FrozenIdSeq AS Next").get(0).getNumber("Next").intValue();
	}
}
