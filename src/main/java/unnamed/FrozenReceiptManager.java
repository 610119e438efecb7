/*
 * Holds the frozen receipts in memory and keeps them in step with the receipt store. Lookups
 * filter the list by validity, document type, transaction count, access mode and delivery state.
 * Freeze, update and save rebuild list entries from a receipt editor through buildFrozenReceipt.
 * Label, note, flag, discard, unfreeze and remove change the list and then re-save the receipt
 * through refreshReceipt. List events reach registered listeners through a ListenerBroadcaster,
 * and registerHook must be called before database changes are applied to the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;

import pl.com.insoft.pcpos7.application.main.App;

/**
 * Keeps the in-memory list of frozen receipts and the listeners that are told about its changes.
 * Lookups, saves, cancels, freezes and removals are synchronized on this manager. The label, note,
 * flag, discard and unfreeze calls are not.
 */
public class FrozenReceiptManager implements FrozenReceiptService {

    /**
     * Used for the uuid and name lookups and for registering the hook; receipt reads and saves go
     * through App.getDatabase() instead.
     */
    private final DatabaseControl database;
    /**
     * Package-visible so FrozenReceiptHook can apply database change histories to it directly.
     */
    final FrozenReceiptList frozenItems;
    /**
     * Package-visible so ListenerBroadcaster can iterate it; addListener's identity check keeps
     * the same instance out of it twice.
     */
    final ArrayList<FrozenReceiptListener> listeners = new ArrayList();

    public FrozenReceiptManager(DatabaseControl database) {
        this.database = database;
        // The list reports its own events through the broadcaster, which reads the listeners field
        // at each event, so listeners added later still receive them.
        frozenItems = new FrozenReceiptList(new ListenerBroadcaster(this));
    }

    public void registerHook() {
        // Until this runs, changes recorded in the database do not reach frozenItems.
        database.addHook(new FrozenReceiptHook(this));
    }

    @Override
    public RecordId findDocumentByUuid(UUID uuid) {
        // The UUID is passed in its string form; cancelReceipt treats a null result as nothing to
        // cancel in the store.
        return database.findRecordIdByUuid(uuid.toString());
    }

    @Override
    public SavedDocument findByName(String name) {
        return database.findDocumentByName(name);
    }

    /**
     * Keeps the ids of entries that pass each filter in turn: valid, matching filterDocType when
     * one is given, having at least one transaction when useFilterByTransKind is set, and passing
     * the access check. Under strict or cashier frozen access, entries with cashier id zero or
     * below are hidden unless the user is a manager and the entry is in delivery. For example, an
     * entry with cashier id 0 that is in delivery is returned for a manager and skipped for anyone
     * else.
     */
    @Override
    public synchronized int[] getFrozenIds(RecordId filterDocType, boolean useFilterByTransKind) {

        ArrayList list = new ArrayList();

        for (int i = 0; i < frozenItems.size(); i++) {
            try {

                FrozenReceipt item = frozenItems.get(i);

                // Payment and non-payment transactions are counted together, so an entry that has
                // only non-payment transactions still passes the transaction filter.
                int transKindsCount = item.getTransCount() + item.getTransNpCount();

                // ewidentnie nieprawidłowy wpis
                if (!item.isValid()) {
                    continue;
                }

                if (filterDocType != null && item.getDocTypeId().compareTo(filterDocType) != 0) {
                    continue;
                }

                if (useFilterByTransKind && (transKindsCount == 0)) {
                    continue;
                }

                // jesli scisla kontrola dostepu do zamrozen, to
                // tylko zamrozenia o tym kasjerze sa pokazywane
                if (App.isStrictFrozenAccess()
                        || App.isCashierFrozenAccess()) {
                    if (item.getCashierId() <= 0)
                    {
                        // specjalne wyjątki: 
                        // - jako kierownik mogę anulować paragony z dostawy
                        if(!App.isManager() || !item.isInDelivery()) {
                            continue;
                        }
                    }
                }

                list.add(new Integer(item.getId()));

            } catch (RuleParseException ex) {
                // The failing entry is left out and logged, and the loop goes on to the next
                // entry.
                App.getLogger().log(Level.SEVERE, "Błąd podczas odczytywania zamrożeń: " + ex.getMessage(), ex);
            }
        }

        // Copies the boxed ids into a primitive array in list order; an empty list gives a
        // zero-length array.
        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = (Integer) list.get(i);
        }

        return result;
    }

    /**
     * Same filters as getFrozenIds, but delivery entries are always dropped and the access check
     * has no manager exception: under strict or cashier access, any entry with cashier id zero or
     * below is hidden.
     */
    @Override
    public synchronized int[] getNonDeliveryFrozenIds(RecordId filterDocType, boolean useFilterByTransKind) {

        ArrayList list = new ArrayList();

        for (int i = 0; i < frozenItems.size(); i++) {
            try {

                FrozenReceipt item = frozenItems.get(i);

                int transKindsCount = item.getTransCount() + item.getTransNpCount();

                // ewidentnie nieprawidłowy wpis
                if (!item.isValid()) {
                    continue;
                }

                if (filterDocType != null && item.getDocTypeId().compareTo(filterDocType) != 0) {
                    continue;
                }

                if (useFilterByTransKind && (transKindsCount == 0)) {
                    continue;
                }

                // jesli scisla kontrola dostepu do zamrozen, to
                // tylko zamrozenia o tym kasjerze sa pokazywane
                if (App.isStrictFrozenAccess()
                        || App.isCashierFrozenAccess()
                        ) {
                    if (item.getCashierId() <= 0) {
                        continue;
                    }
                }
                if (item.isInDelivery()) {
                    continue;
                }

                list.add(new Integer(item.getId()));

            } catch (RuleParseException ex) {
                App.getLogger().log(Level.SEVERE, "Blad podczas odczytywania zamrozen: " + ex.getMessage(), ex);
            }
        }

        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = (Integer) list.get(i);
        }

        return result;
    }

    /**
     * Keeps only delivery entries. The access check also runs when the user is a manager, but it
     * never filters a manager, so only non-managers under strict or cashier access lose entries
     * with cashier id zero or below.
     */
    @Override
    public synchronized int[] getDeliveryFrozenIds(RecordId filterDocType, boolean useFilterByTransKind) {

        ArrayList list = new ArrayList();

        for (int i = 0; i < frozenItems.size(); i++) {
            try {

                FrozenReceipt item = frozenItems.get(i);

                int transKindsCount = item.getTransCount() + item.getTransNpCount();

                // ewidentnie nieprawidłowy wpis
                if (!item.isValid()) {
                    continue;
                }

                if (filterDocType != null && item.getDocTypeId().compareTo(filterDocType) != 0) {
                    continue;
                }

                if (useFilterByTransKind && (transKindsCount == 0)) {
                    continue;
                }

                // jesli scisla kontrola dostepu do zamrozen, to
                // tylko zamrozenia o tym kasjerze sa pokazywane
                if (App.isStrictFrozenAccess()
                        || App.isCashierFrozenAccess()
                        || App.isManager()) {
                    if (item.getCashierId() <= 0) {
                        // specjalny wyjątek: 
                        // - jako kierownik mogę anulować paragony z dostawy
                        if (!App.isManager() ) {
                          continue;  
                        }
                    }
                }
                if (!item.isInDelivery()) {
                    continue;
                }

                list.add(new Integer(item.getId()));

            } catch (RuleParseException ex) {
                App.getLogger().log(Level.SEVERE, "Blad podczas odczytywania zamrozen w dostawie: " + ex.getMessage(), ex);
            }
        }

        int[] result = new int[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = (Integer) list.get(i);
        }

        return result;
    }

    /**
     * Returns the entry's cached editor only when the entry is valid, has a document id and its
     * receipt can still be read from the store. Otherwise it rereads the receipt, builds a new
     * editor, caches it on the entry and returns it. An Exception is thrown when no entry matches
     * or when the receipt cannot be read.
     */
    @Override
    public synchronized ReceiptEditor getReceiptEditor(int frozenId, boolean clearDocTime) throws Exception {

        for (int i = 0; i < frozenItems.size(); i++) {
            FrozenReceipt item = frozenItems.get(i);
            if (item.getId() == frozenId) {
                if (item.getEditor() != null && item.isValid() && item.getDocumentId() != null
                        && App.getDatabase().getReceiptStore().readReceipt(item.getDocumentId(), false) != null) {
                    return item.getEditor();
                } else {

                    // Reached for every entry that fails the checks above, including a valid entry
                    // whose cached editor is null.
                    Record docRec = App.getDatabase().getReceiptStore().readReceipt(item.getDocumentId(), false);
                    if (docRec != null) {
                        RecordReceiptEditor editor = ReceiptEditors.createEditor(docRec);
                        item.setEditor(editor);
                        return editor;
                    }
                }
            }
        }

        throw new Exception("Brak edytora paragonu o id: " + frozenId);
    }

    /**
     * The receipt is written to the store first, so a store failure leaves the list unchanged. The
     * matching entry is then replaced by one rebuilt from the editor. The old entry object gets
     * the saved document id, loses its editor and is passed to listeners as removed. If no entry
     * matches, listeners receive onItemRemoved(null). Any exception is printed and rethrown.
     */
    @Override
    public synchronized SavedDocument saveReceipt(int frozenId, ReceiptEditor editor)
            throws ReceiptEditorException, DocumentException, DatabaseException {

        try {

            SavedDocument result = App.getDatabase().getReceiptStore().saveReceipt(editor.getReceipt());

            FrozenReceipt frozenItem = null;
            for (int i = 0; i < frozenItems.size(); i++) {
                if (frozenItems.get(i).getId() != frozenId) {
                    continue;
                }

                frozenItem = frozenItems.get(i);
                frozenItems.set(i, buildFrozenReceipt(frozenId, editor));

                frozenItem.setSavedId(result.getId());
                frozenItem.setEditor(null);
                break;
            }

            for (FrozenReceiptListener listener : listeners) {
                listener.onItemRemoved(frozenItem);
            }

            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Removes the first entry with frozenID from the list before touching the store, then cancels
     * its receipt in the store. When the entry has no document id, the document is looked up by
     * the entry's UUID. If no document is found, the entry is still gone from the list; if no
     * entry matches, nothing happens.
     */
    @Override
    public synchronized void cancelReceipt(int frozenID, boolean fullCancel) throws DatabaseException {

        try {

            for (int i = 0; i < frozenItems.size(); i++) {
                FrozenReceipt item = frozenItems.get(i);

                // szukaj zamrozenia o danym id:
                if (item.getId() != frozenID) {
                    continue;
                }

                // usuń wpis zamrożenia z listy
                frozenItems.removeAt(i);

                RecordId docId = item.getDocumentId();
                if (docId == null) {
                    // UUID.fromString throws IllegalArgumentException for a malformed string; that
                    // is not a DatabaseException, so it leaves the method after the entry has
                    // already been removed.
                    docId = findDocumentByUuid(UUID.fromString(item.getUuid()));
                }
                if (docId != null) {
                    // podstawowa obsługa anulowania paragonu
                    App.getDatabase().getReceiptStore().cancelReceipt(docId, fullCancel);
                }
                return;
            }
        } catch (DatabaseException e) {
            throw e;
        }
    }

    /**
     * Replaces every entry carrying frozenID, because the loop does not stop at the first match.
     * Exceptions are printed and swallowed, so the caller gets no sign of a failure.
     */
    @Override
    public synchronized void updateReceipt(int frozenID, ReceiptEditor edytor) {

        try {

            for (int i = 0; i < frozenItems.size(); i++) {

                // szukaj zamrożenia o danym id:
                if (frozenItems.get(i).getId() != frozenID) {
                    continue;
                }

                frozenItems.set(i, buildFrozenReceipt(frozenID, edytor));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A negative frozenID means the id is taken from the editor. An empty document type id is
     * replaced by a copy of the configured default type, and a missing remote id becomes 0.
     * Transactions are split by isNonPayment: for example, three transactions with one non-payment
     * give trans 2 and transNP 1.
     */
    private FrozenReceipt buildFrozenReceipt(int frozenID, ReceiptEditor editor)
            throws ReceiptEditorException, DocumentException {
        try {
            if (frozenID < 0) {
                frozenID = editor.getFrozenId();
            }
            RecordId diid = editor.getHeader().getDocumentType().getId();
            if (!diid.isEmpty()) {
                diid = diid.copy();
            }
            else {
                diid = App.getConfiguration().getDefaultDocType().copy();
            }
            Decimal total = editor.getTotal();

            int remote = 0;
            try {
                remote = editor.getRemoteId();
            } catch (RemoteIdException ex) {
                // brak
            }

            String gastroGroupId = editor.getGroup(RecordGroup.RECEIPT_GASTRO).getId();

            String title = editor.getTitle();

            int trans = 0;
            int transNP = 0;
            for (int i = 0; i < editor.getTransactions().size(); i++) {

                if (editor.getTransactions().isNonPayment(i) == true) {
                    transNP += 1;
                } else {
                    trans += 1;
                }
            }

            return new FrozenReceipt(frozenItems,
                    frozenID, // id
                    editor.getCreatedTime(), // od kiedy w bazie 
                    diid, // docid
                    total, // total
                    remote, // remote
                    gastroGroupId,
                    title, // title 
                    trans, // trans
                    transNP, // transNP
                    editor);

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * If an entry already holds the editor's frozen id, its id is returned and the entry is left
     * unchanged. Otherwise a new entry is built with -1, so its id comes from the editor, and is
     * added to the list. Any exception is printed and the method returns -1.
     */
    @Override
    public synchronized int freezeReceipt(ReceiptEditor editor) {

        try {

            // najpierw szukaj, czy nie istnieje już wpis o tym id
            FrozenReceipt existingItem = frozenItems.findById(editor.getFrozenId());
            if (existingItem == null) {
                FrozenReceipt item = buildFrozenReceipt(-1, editor);
                frozenItems.add(item);
                return item.getId();
            }

            return existingItem.getId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Removes the entry, then calls refreshReceipt, which acts only if findById still finds an
     * entry with that id.
     */
    @Override
    public synchronized void remove(int frozenID) {

        frozenItems.remove(frozenID);

        refreshReceipt(frozenID);
    }

    /**
     * Changes the label in the list, then re-saves the entry's receipt through refreshReceipt;
     * setNote, setFlagged and discard follow the same two steps without the manager lock.
     */
    @Override
    public void setLabel(int frozenID, String label) {

        frozenItems.setLabel(frozenID, label);

        refreshReceipt(frozenID);
    }

    @Override
    public void setNote(int frozenID, String note) {

        frozenItems.setNote(frozenID, note);

        refreshReceipt(frozenID);
    }

    @Override
    public void setFlagged(int frozenID, boolean value) {

        frozenItems.setFlagged(frozenID, value);

        refreshReceipt(frozenID);
    }

    /**
     * Marks the entry unfrozen and re-saves it, then cancels its receipt in the store with
     * fullCancel false, which also takes the entry off the list. A failure in the cancel is
     * printed and not rethrown.
     */
    @Override
    public void unfreeze(int frozenID) {

        frozenItems.unfreeze(frozenID);

        refreshReceipt(frozenID);

        // cofnij w bazie danych efekty zamrozenia:
        // czyli anuluj paragon w bazie danych
        try {
            cancelReceipt(frozenID, false);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public void discard(int frozenID) {

        frozenItems.discard(frozenID);

        refreshReceipt(frozenID);
    }

    /**
     * Recomputes the entry's summary from its editor and saves the receipt back to the store; when
     * no editor is cached, it loads one with getReceiptEditor. Entries with no document id, and
     * ids not in the list, are left alone. Every exception is printed and swallowed, so the
     * caller's list change stands even when the save fails.
     */
    private void refreshReceipt(int frozenID) {

        try {
            FrozenReceipt item = frozenItems.findById(frozenID);
            if (null != item) {

                if (item.getDocumentId() != null) {
                    ReceiptEditor editor;
                    if (item.getEditor() != null) {
                        editor = item.getEditor();
                    } else {
                        editor = getReceiptEditor(frozenID, false);
                    }
                    item.updateSummary(editor.getTotalValue(), editor.getPositionCount());
                    App.getDatabase().getReceiptStore().saveReceipt(editor.getReceipt());
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FrozenReceiptInfo getItem(int frozenID) {
        // Null when no entry has that id; the lookup runs without the manager lock.
        return frozenItems.findById(frozenID);
    }

    @Override
    public List<String> listNames() {
        return frozenItems.getNames();
    }

    @Override
    public void addName(String name) {
        frozenItems.addName(name);
    }

    /**
     * Listeners are compared by identity, not equals, so adding the same instance a second time is
     * ignored.
     */
    @Override
    public synchronized void addListener(FrozenReceiptListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener) {
                return;
            }
        }
        listeners.add(listener);
    }

    /**
     * Removes only the first instance identical to listener; a listener that was never registered
     * is ignored.
     */
    @Override
    public synchronized void removeListener(FrozenReceiptListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                return;
            }
        }
    }

    @Override
    public List<String> listTitles() {
        return frozenItems.getTitles();
    }

    /**
     * usuwa wpis konkretnego tytułu z listy
     */
    @Override
    public void removeName(String name) {
        frozenItems.removeName(name);
    }
}
