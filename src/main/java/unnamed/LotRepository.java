/*
 * Reads, searches, reserves and unreserves product lots through DatabaseControl. Except for
 * getLots, which queries on the calling thread, each operation builds a task object, runs it on a
 * new thread and blocks on a TaskWatcher until the task finishes. The caller then rethrows the
 * task's stored error, or turns its raw records into LotRecord, LotEntryRecord or LotInfoRecord
 * objects. Failures reach callers wrapped in DatabaseException, often after being logged. The
 * readOnly flag only turns reservation and unreservation into silent no-ops.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import pl.com.insoft.pos72db.LotState;
import pl.com.insoft.pos72db.ParameterName;

class LotRepository implements LotService {

    /**
     * Set through setReadOnly; while true, reserveLots and unreserveLots return without doing
     * anything.
     */
    private boolean readOnly = false;

    /**
     * Used directly by getLots and readOtherVatRateFlag; the tasks receive this repository
     * instead.
     */
    DatabaseControl dbcontrol = null;

    LotRepository(DatabaseControl dbcontrol) {
        this.dbcontrol = dbcontrol;
    }

    @Override
    public void setReadOnly(boolean value) {
        this.readOnly = value;
    }

    /**
     * Reads the lots of item filterDiid at price prx. When other VAT rates are not allowed, the
     * item's rate is read, rounded with round(-2), and only lots whose rate compares equal to it
     * are kept. If the item record is missing, no VAT filter applies. Any Throwable, including one
     * from the parameter read, is logged and wrapped.
     */
    @Override
    public Lot[] getLots(RecordId filterDiid, Decimal prx, boolean allowZeroStock, boolean readRemaining0) throws DatabaseException {

        try {

            Decimal fromLowerVatFilter = null;
            if (!readOtherVatRateFlag()) {
                RecordId[] diids = new RecordId[]{filterDiid};
                Record[] diRecords = dbcontrol.readItems(diids);
                if (diRecords.length > 0) {
                    Record rec = diRecords[0];
                    fromLowerVatFilter = Decimals.valueOf(rec.getRecord("VatRate").getValue("Value")).round(-2);
                }
            }

            Record rec = dbcontrol.readLots(filterDiid, prx, allowZeroStock, readRemaining0);
            RecordList lotsRecords = rec.getList("Lots");

            ArrayList<Lot> al = new ArrayList();
            for (int i = 0; i < lotsRecords.size(); i++) {

                // utwórz obiekt partii
                LotRecord lot = new LotRecord(this, (Record) lotsRecords.get(i));

                if (fromLowerVatFilter == null || fromLowerVatFilter.compareTo(lot.getVatRate()) == 0) {
                    al.add(lot);
                }
            }

            // Copies the filtered list into an array in read order; when nothing matches, the
            // result is an empty array.
            Lot[] result = new Lot[al.size()];
            for (int i = 0; i < al.size(); i++) {
                result[i] = al.get(i);
            }

            return result;

        } catch (Throwable th) {
            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu partii towaru, id=" + filterDiid.toString(), th);
            throw new DatabaseException("Błąd odczytu partii towaru", th);
        }
    }

    /**
     * Returns null when the task's result is null, meaning no lot was found.
     */
    @Override
    public Lot getLastLot(String lotnm, Decimal prx, RecordId docId) throws DatabaseException {
        try {

            TaskWatcher watcher = PosContext.createWatcher();

            ReadLastLotTask task = new ReadLastLotTask(this, lotnm, prx, docId, watcher);
            new Thread(task).start();

            // await blocks this thread until the task reports through the watcher; the task's
            // error and result fields are read only after that.
            watcher.await();

            // The task stores its failure instead of throwing on its own thread; rethrowing it
            // here sends it to the catch below, which logs it and wraps it.
            if (task.error != null) {
                throw task.error;
            }

            LotRecord lot = null;
            if (task.result != null) {
                lot = new LotRecord(this, task.result);
            }

            return lot;

        } catch (Throwable th) {
            PosContext.getLogger().log(Level.SEVERE, "[readLastLot] Błąd podczas odczytu partii towaru, lotNr=" + lotnm + ", id=" + docId.toString(), th);
            throw new DatabaseException("Błąd odczytu partii towaru", th);
        }
    }

    @Override
    public boolean hasNoLots(String docid) throws DatabaseException {
        try {

            TaskWatcher watcher = PosContext.createWatcher();

            ReadDocumentLotsTask task = new ReadDocumentLotsTask(this, docid, watcher);
            new Thread(task).start();

            watcher.await();

            if (task.error != null) {
                throw task.error;
            }

            Record[] recs = task.result;
            if (recs != null && recs.length > 0) {
                return false;
            }

            return true;

        } catch (Throwable th) {
            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu partii towaru, docid=" + docid, th);
            throw new DatabaseException("Błąd odczytu partii towaru", th);
        }
    }

    /**
     * Every record under the result's Lots list becomes a LotRecord, with no filtering, in the
     * list's order.
     */
    @Override
    public Lot[] getLotsForItem(RecordId docId, RecordId diId) throws DatabaseException {
        try {

            TaskWatcher watcher = PosContext.createWatcher();

            ReadItemLotsTask task = new ReadItemLotsTask(this, docId, diId, watcher);
            new Thread(task).start();

            watcher.await();

            if (task.error != null) {
                throw task.error;
            }

            RecordList recs = task.result.getList("Lots");
            Lot[] lots = new Lot[recs.size()];
            for (int i = 0; i < recs.size(); i++) {
                lots[i] = new LotRecord(this, (Record) recs.get(i));
            }

            return lots;

        } catch (Throwable th) {
            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas odczytu partii towaru, docid=" + docId.toString() + ", itemid=" + diId.toString(), th);
            throw new DatabaseException("Błąd odczytu partii towaru", th);
        }
    }

    /**
     * Each raw record becomes a LotEntryRecord; unlike the reads above, failures are wrapped
     * without being logged.
     */
    @Override
    public ArrayList<LotEntry> getLotsForItems(RecordId[] diids, RecordId includingWOFD, RecordId selectedFD) throws DatabaseException {
        try {

            TaskWatcher watcher = PosContext.createWatcher();

            ReadLotsForItemsTask task = new ReadLotsForItemsTask(this, diids, includingWOFD, selectedFD, watcher);
            new Thread(task).start();

            watcher.await();

            if (task.error != null) {
                throw task.error;
            }

            RecordList recs = task.result;

            ArrayList<LotEntry> lots = new ArrayList();
            for (int i = 0; i < recs.size(); i++) {

                Record rec = (Record) recs.get(i);

                lots.add(new LotEntryRecord(this, rec));
            }

            return lots;

        } catch (Throwable th) {
            throw new DatabaseException("Błąd odczytu partii towaru", th);
        }

    }

    /**
     * Same pattern as getLotsForItems, applied to the lot entries of a single document.
     */
    @Override
    public ArrayList<LotEntry> getLotsForDocument(RecordId docId) throws DatabaseException {
        try {

            TaskWatcher watcher = PosContext.createWatcher();

            ReadDocumentLotEntriesTask task = new ReadDocumentLotEntriesTask(this, docId, watcher);
            new Thread(task).start();

            watcher.await();

            if (task.error != null) {
                throw task.error;
            }

            RecordList recs = task.result;

            ArrayList<LotEntry> lots = new ArrayList();
            for (int i = 0; i < recs.size(); i++) {

                Record rec = (Record) recs.get(i);

                lots.add(new LotEntryRecord(this, rec));
            }

            return lots;

        } catch (Throwable th) {
            throw new DatabaseException("Błąd odczytu partii towaru", th);
        }

    }

    /**
     * Returns the task's raw RecordList without wrapping its records; flags are passed to the task
     * unchanged.
     */
    @Override
    public RecordList findLots(int lotid, int diid, int flags) throws DatabaseException {
        try {

            TaskWatcher watcher = PosContext.createWatcher();

            FindLotsTask task = new FindLotsTask(this, lotid, diid, flags, watcher);
            new Thread(task).start();

            watcher.await();

            if (task.error != null) {
                throw task.error;
            }

            return task.result;

        } catch (Throwable th) {
            throw new DatabaseException("Błąd odczytu partii towaru", th);
        }
    }

    /**
     * The task receives only lotid; lots in LotState.INACTIVE are dropped here unless
     * includeInactive is set.
     */
    @Override
    public ArrayList<LotInfo> getLotsById(int lotid, boolean includeInactive) throws DatabaseException {
        try {

            TaskWatcher watcher = PosContext.createWatcher();

            ReadLotsByIdTask task = new ReadLotsByIdTask(this, lotid, watcher);
            new Thread(task).start();

            watcher.await();

            if (task.error != null) {
                throw task.error;
            }

            RecordList recs = task.result;

            ArrayList<LotInfo> lots = new ArrayList();
            for (int i = 0; i < recs.size(); i++) {

                Record rec = (Record) recs.get(i);

                LotInfoRecord lot = new LotInfoRecord(this, rec);

                if (!includeInactive) {
                    if (lot.state == LotState.INACTIVE) {
                        continue;
                    }
                }

                lots.add(lot);
            }

            return lots;

        } catch (Throwable th) {
            throw new DatabaseException("Błąd odczytu partii towaru", th);
        }
    }

    /**
     * The task constructor takes restrictByStock before openSite, the reverse of this method's
     * parameter order.
     */
    @Override
    public Lot getFirstLot(RecordId docId, boolean openSite, boolean restrictByStock) throws DatabaseException {
        try {

            TaskWatcher watcher = PosContext.createWatcher();

            ReadFirstLotTask task = new ReadFirstLotTask(this, docId, watcher, restrictByStock, openSite);
            new Thread(task).start();

            watcher.await();

            if (task.error != null) {
                throw task.error;
            }

            RecordList lotsRecords = task.result.getList("Lots");
            // Only the first record is used. Returns null when the result has no lots.
            LotRecord lot = null;
            if (lotsRecords != null && !lotsRecords.isEmpty()) {
                lot = new LotRecord(this, (Record) lotsRecords.get(0));
            }

            return lot;

        } catch (Throwable th) {
            throw new DatabaseException("Błąd odczytu partii towaru", th);
        }
    }

    /**
     * In read-only mode the method returns silently, so the caller cannot tell a skipped
     * reservation from a completed one. Task errors and watcher failures are both logged with the
     * document id and wrapped; no other exception type is caught here.
     */
    @Override
    public void reserveLots(RecordId docId, Decimal prx, boolean availableStockOnly) throws DatabaseException {

        if (this.readOnly) {
            return;
        }

        try {

            TaskWatcher watcher = PosContext.createWatcher();
            ReserveLotsTask task = new ReserveLotsTask(this, docId, prx, availableStockOnly, watcher);
            new Thread(task).start();
            watcher.await();

            DatabaseAccessException ex = task.error;
            if (ex != null) {
                throw ex;
            }

        } catch (DatabaseAccessException ex) {

            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas rezerwowania partii towaru, id=" + docId.toString(), ex);
            throw new DatabaseException("Błąd rezerwacji partii towaru", ex);

        } catch (TaskWatcherException ex) {
            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas rezerwowania partii towaru, id=" + docId.toString(), ex);
            throw new DatabaseException("Błąd rezerwacji partii towaru", ex);
        }
    }

    /**
     * Undoes reserveLots for a document and price, with the same read-only skip and the same error
     * handling.
     */
    @Override
    public void unreserveLots(RecordId docId, Decimal prx) throws DatabaseException {

        if (this.readOnly) {
            return;
        }

        try {

            TaskWatcher watcher = PosContext.createWatcher();

            UnreserveLotsTask task = new UnreserveLotsTask(this, docId, prx, watcher);
            new Thread(task).start();

            watcher.await();

            DatabaseAccessException ex = task.error;
            if (ex != null) {
                throw ex;
            }

        } catch (DatabaseAccessException ex) {

            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas wycofania rezerwacji partii towaru, id=" + docId.toString(), ex);
            throw new DatabaseException("Błąd wycofania rezerwacji partii towaru", ex);

        } catch (TaskWatcherException ex) {
            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas wycofania rezerwacji partii towaru, id=" + docId.toString(), ex);
            throw new DatabaseException("Błąd wycofania rezerwacji partii towaru", ex);
        }
    }

    /**
     * Returns null when the task finds no matching lot. Only task errors, watcher failures and
     * RuleParseException are caught and wrapped, and a task error is logged without its exception
     * attached.
     */
    @Override
    public Lot findLot(RecordId diid, Decimal prx, String lotNo, Decimal lotns) throws DatabaseException {
        try {

            TaskWatcher watcher = PosContext.createWatcher();

            FindLotTask task = new FindLotTask(this, diid, prx, lotNo, lotns, watcher);
            new Thread(task).start();

            watcher.await();

            if (task.error != null) {
                throw task.error;
            }

            if (task.result == null) {
                return null;
            }

            return new LotRecord(this, task.result);

        } catch (DatabaseAccessException ex) {
            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas wyszukiwania partii towaru");
            throw new DatabaseException("Błąd podczas wyszukiwania partii towaru", ex);
        } catch (TaskWatcherException ex) {
            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas wyszukiwania partii towaru", ex);
            throw new DatabaseException("Błąd podczas wyszukiwania partii towaru", ex);
        } catch (RuleParseException ex) {
            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas wyszukiwania partii towaru", ex);
            throw new DatabaseException("Błąd podczas wyszukiwania partii towaru", ex);
        }
    }

    /**
     * Returns the task's map without changes; error handling is the same as findLot, except that
     * there is no RuleParseException case.
     */
    @Override
    public HashMap<String, LotStock> getLotStocks(RecordId[] diids) throws DatabaseException {

        try {

            TaskWatcher watcher = PosContext.createWatcher();

            ReadLotStocksTask task = new ReadLotStocksTask(this, diids, watcher);
            new Thread(task).start();

            watcher.await();

            if (task.error != null) {
                throw task.error;
            }

            return task.result;

        } catch (DatabaseAccessException ex) {
            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas wyszukiwania partii towaru");
            throw new DatabaseException("Błąd podczas wyszukiwania partii towaru", ex);
        } catch (TaskWatcherException ex) {
            PosContext.getLogger().log(Level.SEVERE, "Błąd podczas wyszukiwania partii towaru", ex);
            throw new DatabaseException("Błąd podczas wyszukiwania partii towaru", ex);
        }
    }

    // pobierz flagę, czy dopuszczamy dodawanie do listy partii, 
    // tych o innej stawce vat niż towar
    private boolean readOtherVatRateFlag() throws DatabaseException {

        // An empty value or "1" allows lots with another VAT rate and returns true; any other
        // value, such as "0", returns false and makes getLots filter lots by the item's rate.
        ParameterName mpar = ParameterName.pcmparPartieZInnaStawkaDoPozDokSp;

        try {
            String pcmpars = dbcontrol.readParameter("", "_pcm", mpar.name());
            if (pcmpars.isEmpty()) {
                return true;
            }
            if (pcmpars.equals("1")) {
                return true;
            }
            return false;
        } catch (Throwable ex) {
            throw new DatabaseException("Błąd odczytu parametru:" + mpar, ex);
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
