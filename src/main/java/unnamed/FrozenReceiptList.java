/*
 * Keeps frozen receipt entries and a separate list of unique names in memory, with every public
 * method synchronized on the list so the private helpers run under the caller's lock. Adding,
 * replacing and removing entries notify the listener through onItemAdded, onItemUpdated and
 * onIdRemoved; name changes notify nobody. The label, note and flag setters also copy the entry's
 * state into its editor's receipt record, while unfreeze and discard only mark the entry and
 * report the update. applyChanges reconciles the list with receipt records from the database,
 * matching them by frozen id.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Lista zamrozonych paragonow w pamieci kasy; kazda zmiana idzie do sluchacza. remove(int) bierze
 * numer zamrozenia, removeAt(int) pozycje na liscie.
 */
class FrozenReceiptList {
	private final FrozenReceiptListener listener;
	private final List<FrozenReceipt> items = new ArrayList<>();
	private final List<String> names = new ArrayList<>();

	FrozenReceiptList(FrozenReceiptListener listener) {
		this.listener = listener;
	}

	synchronized int size() {
		return items.size();
	}

	synchronized FrozenReceipt get(int index) {
		return items.get(index);
	}

	synchronized void set(int index, FrozenReceipt item) {
		items.set(index, item);
		listener.onItemUpdated(item);
	}

	synchronized void add(FrozenReceipt item) {
		items.add(item);
		listener.onItemAdded(item);
	}

	synchronized void removeAt(int index) {
		// The entry is removed first and only its id goes to the listener; an index out of range
		// throws before any notification.
		listener.onIdRemoved(items.remove(index).getId());
	}

	synchronized void remove(int frozenId) {
		FrozenReceipt item = findById(frozenId);
		if (item != null) {
			removeAt(items.indexOf(item));
		}
	}

	/**
	 * Linear scan that returns the first entry with this frozen id, or null; a second entry with
	 * the same id is never reached.
	 */
	synchronized FrozenReceipt findById(int frozenId) {
		for (FrozenReceipt item : items) {
			if (item.getId() == frozenId) {
				return item;
			}
		}
		return null;
	}

	/**
	 * Takes no lock of its own, since every caller is synchronized; an unknown id changes nothing
	 * and the listener is not called.
	 */
	private void update(int frozenId, java.util.function.Consumer<FrozenReceipt> change) {
		FrozenReceipt item = findById(frozenId);
		if (item != null) {
			change.accept(item);
			listener.onItemUpdated(item);
		}
	}

	/** Etykieta, notatka i flaga trafiaja tez do rekordu paragonu edytora wpisu. */
	private void annotate(int frozenId, java.util.function.Consumer<FrozenReceipt> change) {
		// Chaining the consumer means the field is set, then the editor record is refreshed, and
		// only then does update notify the listener, so the listener sees an editor record that
		// already matches.
		update(frozenId, change.andThen(FrozenReceipt::updateEditorRecord));
	}

	synchronized void setLabel(int frozenId, String label) {
		annotate(frozenId, item -> item.label = label);
	}

	synchronized void setNote(int frozenId, String note) {
		annotate(frozenId, item -> item.note = note);
	}

	synchronized void setFlagged(int frozenId, boolean flagged) {
		annotate(frozenId, item -> item.flagged = flagged);
	}

	synchronized void unfreeze(int frozenId) {
		update(frozenId, item -> item.unfrozen = true);
	}

	synchronized void discard(int frozenId) {
		update(frozenId, item -> item.discarded = true);
	}

	synchronized List<String> getNames() {
		// A copy is returned so callers can iterate it while names are added or removed.
		return new ArrayList<>(names);
	}

	synchronized void addName(String name) {
		// Keeps names unique: adding a name already present does nothing.
		if (!names.contains(name)) {
			names.add(name);
		}
	}

	synchronized void removeName(String name) {
		names.remove(name);
	}

	/** Tytuly waznych wpisow, w kolejnosci listy. */
	synchronized List<String> getTitles() {
		List<String> titles = new ArrayList<>();
		for (FrozenReceipt item : items) {
			if (item.isValid() && item.title != null) {
				titles.add(item.title);
			}
		}
		return titles;
	}

	/**
	 * Zmiany paragonow z bazy: zamrozony paragon spoza listy dochodzi do niej, zamrozony z listy
	 * dostaje id dokumentu (onIdChanged), a odmrozony lub anulowany znika z listy.
	 */
	synchronized void applyChanges(ChangeHistory history) {
		for (Record receipt : history.records) {
			// A record without FrozenId is looked up as 0.
			int frozenId = receipt.get("FrozenId") == null ? 0 : receipt.getNumber("FrozenId").intValue();
			FrozenReceipt item = findById(frozenId);
			// A cancelled receipt counts as not frozen even when its Frozen flag is set.
			boolean frozen = receipt.getBoolean("Frozen") && !receipt.getBoolean("Cancelled");
			// Example: a record with FrozenId 5, Frozen true and not cancelled, with no entry 5,
			// is added as a new entry; if entry 5 exists it gets the record's document id instead;
			// a later record for 5 with Frozen false removes entry 5. A non-frozen record with no
			// entry is ignored.
			if (item == null && frozen) {
				add(new FrozenReceipt(receipt));
			} else if (item != null && frozen) {
				item.setSavedId(RecordId.of(receipt.getId("Id")));
				listener.onIdChanged(frozenId);
			} else if (item != null) {
				remove(frozenId);
			}
		}
	}
}
