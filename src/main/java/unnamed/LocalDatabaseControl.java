/*
 * Implements DatabaseControl with SQL queries against the local RecordStore, turning result rows
 * into Records and wrapping lot lists in a record under the Lots key where a single record is
 * returned. Receipt operations go to a LocalReceiptStore built over the same store. Lot reads
 * share the LOT column list and the FIFO ordering by Date, then Id. reserveLots and unreserveLots
 * hold this object's lock while they read lots and update Reserved, so two such calls on one
 * instance cannot interleave.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.Collections;

/** DatabaseControl nad RecordStore bazy lokalnej (SQL w H2). */
class LocalDatabaseControl implements DatabaseControl {
	/** Kolumny partii; Quantity to ilosc dostepna (na stanie mniej zarezerwowane). */
	private static final String LOT = "SELECT Id, LotId, ItemId, DocNr, LotNr, ProductionNr, Date, ExpireDate,"
			+ " ProductionDate, SellPrice, PurchasePrice, VatRate, Quantity - Reserved AS Quantity, Reserved, State FROM Lot";
	private static final String FIFO = " ORDER BY Date, Id";

	final Database database;
	private final LocalReceiptStore receipts;

	LocalDatabaseControl(Database database) {
		this.database = database;
		this.receipts = new LocalReceiptStore(database.store);
	}

	@Override
	public ReceiptStore getReceiptStore() {
		return receipts;
	}

	/** Blad odczytu paragonow przy dolaczaniu zaczepu konczy start (blad bazy). */
	@Override
	public void addHook(DatabaseHook hook) {
		try {
			receipts.addHook(hook);
		} catch (DatabaseException e) {
			// The override declares no checked exception, so a failed read of frozen receipts
			// surfaces as IllegalStateException.
			throw new IllegalStateException(e.getMessage(), e);
		}
	}

	/** Blad bazy daje null (brak paragonu) i wpis w dzienniku. */
	@Override
	public RecordId findRecordIdByUuid(String uuid) {
		try {
			return receipts.findIdByUuid(uuid);
		} catch (DatabaseException e) {
			PosContext.getLogger().log(java.util.logging.Level.SEVERE, "Błąd wyszukiwania paragonu, uuid=" + uuid, e);
			return null;
		}
	}

	@Override
	public SavedDocument findDocumentByName(String name) {
		try {
			return receipts.findByTitle(name);
		} catch (DatabaseException e) {
			PosContext.getLogger().log(java.util.logging.Level.SEVERE, "Błąd wyszukiwania paragonu, nazwa=" + name, e);
			return null;
		}
	}

	/**
	 * Copies every field of each row into a new Record; no rows give an empty list, so first and
	 * withLots never receive null.
	 */
	private RecordList rows(String sql, Object... params) throws DatabaseException {
		RecordList list = new RecordList();
		for (Request row : database.store.query(null, sql, params)) {
			Record record = new Record();
			record.getFields().putAll(row.getFields());
			list.add(record);
		}
		return list;
	}

	private static Record withLots(RecordList lots) {
		Record record = new Record();
		record.put("Lots", lots);
		return record;
	}

	private static Record first(RecordList rows) {
		return rows.isEmpty() ? null : (Record) rows.get(0);
	}

	/**
	 * Unwraps the ids into long values so the whole array binds as one SQL array for
	 * ARRAY_CONTAINS; an empty input array matches no rows.
	 */
	private static Object[] ids(RecordId[] ids) {
		Object[] values = new Object[ids.length];
		for (int i = 0; i < ids.length; i++) {
			values[i] = ids[i].longValue();
		}
		return values;
	}

	@Override
	public Record[] readItems(RecordId[] itemIds) throws DatabaseException {
		// The (Object) cast keeps the array as one parameter instead of spreading it as varargs.
		// Each product's flat VatRate value is then replaced by a nested Record holding it under
		// Value.
		RecordList items = rows("SELECT * FROM Product WHERE ARRAY_CONTAINS(?, Id)", (Object) ids(itemIds));
		for (Object item : items) {
			Record vat = new Record();
			vat.put("Value", ((Record) item).get("VatRate"));
			((Record) item).put("VatRate", vat);
		}
		return items.toArray(new Record[0]);
	}

	@Override
	public Record readLots(RecordId itemId, Decimal price, boolean allowZeroStock, boolean readRemaining0) throws DatabaseException {
		// A null price drops the price filter. A row passes when Quantity - Reserved is positive,
		// or with allowZeroStock when Quantity is positive, or with readRemaining0 when Quantity
		// is zero. Price is bound twice because each placeholder takes its own value.
		return withLots(rows(LOT + " WHERE ItemId = ? AND State = 'ACTIVE' AND (CAST(? AS DECIMAL) IS NULL OR SellPrice = ?)"
				+ " AND (Quantity - Reserved > 0 OR ? AND Quantity > 0 OR ? AND Quantity = 0)" + FIFO,
				itemId, price, price, allowZeroStock, readRemaining0));
	}

	@Override
	public String readParameter(String section, String group, String name) throws DatabaseException {
		Record row = first(rows("SELECT Val FROM Parameter WHERE Section = ? AND Grp = ? AND Name = ?", section, group, name));
		return row == null ? null : row.getString("Val");
	}

	@Override
	public Record readLastLot(String lotNr, Decimal price, RecordId itemId) throws DatabaseException {
		return first(rows(LOT + " WHERE LotNr = ? AND SellPrice = ? AND ItemId = ? ORDER BY Date DESC, Id DESC", lotNr, price, itemId));
	}

	@Override
	public Record[] readDocumentLots(String docId) throws DatabaseException {
		// docId must parse as a long; otherwise Long.valueOf throws NumberFormatException before
		// any query runs.
		return rows("SELECT * FROM LotEntry WHERE DocId = ?", Long.valueOf(docId)).toArray(new Record[0]);
	}

	/** Partie przypisane pozycji dokumentu; Quantity to ilosc przypisana. */
	@Override
	public Record readItemLots(RecordId docId, RecordId itemId) throws DatabaseException {
		return withLots(rows("SELECT l.LotId, l.DocNr, l.LotNr, l.ProductionNr, l.Date, l.ExpireDate, l.ProductionDate,"
				+ " l.SellPrice, l.VatRate, e.Quantity FROM LotEntry e JOIN Lot l ON l.LotId = e.LotId"
				+ " WHERE e.DocId = ? AND e.ItemId = ? ORDER BY e.Id", docId, itemId));
	}

	/** Przypisania partii towarow; gdy podano dokumenty, tylko z tych dokumentow. */
	@Override
	public RecordList readLotsForItems(RecordId[] itemIds, RecordId includingWOFD, RecordId selectedFD) throws DatabaseException {
		// With both document ids null, every entry of the items is returned; otherwise only
		// entries whose DocId equals one of them, since a null in the IN list matches nothing.
		return rows("SELECT * FROM LotEntry WHERE ARRAY_CONTAINS(?, ItemId)"
				+ " AND (CAST(? AS BIGINT) IS NULL AND CAST(? AS BIGINT) IS NULL OR DocId IN (?, ?)) ORDER BY Id",
				ids(itemIds), includingWOFD, selectedFD, includingWOFD, selectedFD);
	}

	@Override
	public RecordList readDocumentLotEntries(RecordId docId) throws DatabaseException {
		return rows("SELECT * FROM LotEntry WHERE DocId = ? ORDER BY Id", docId);
	}

	/** Partie o id partii i towaru (0: kazde); flaga 1: tylko na stanie, flaga 2: tylko aktywne. */
	@Override
	public RecordList findLots(int lotId, int itemId, int flags) throws DatabaseException {
		// Each value is bound twice, once per placeholder. For example, lotId 0 and itemId 0 drop
		// those filters, while flags 3 keeps only ACTIVE lots with Quantity above zero.
		return rows(LOT + " WHERE (? = 0 OR LotId = ?) AND (? = 0 OR ItemId = ?) AND (BITAND(CAST(? AS INT), 1) = 0 OR Quantity > 0)"
				+ " AND (BITAND(CAST(? AS INT), 2) = 0 OR State = 'ACTIVE')" + FIFO, lotId, lotId, itemId, itemId, flags, flags);
	}

	@Override
	public RecordList readLotsById(int lotId) throws DatabaseException {
		return rows(LOT + " WHERE LotId = ? ORDER BY Id", lotId);
	}

	@Override
	public Record readFirstLot(RecordId itemId, boolean restrictByStock, boolean openSite) throws DatabaseException {
		// Each flag is tested as NOT ? OR, so false disables its filter. LIMIT 1 after FIFO puts
		// at most the oldest matching lot into the Lots record.
		return withLots(rows(LOT + " WHERE ItemId = ? AND (NOT ? OR Quantity - Reserved > 0) AND (NOT ? OR State = 'ACTIVE')"
				+ FIFO + " LIMIT 1", itemId, restrictByStock, openSite));
	}

	/**
	 * Rezerwuje ilosc w partiach towaru od najstarszej. Gdy partiom brakuje ilosci, reszta idzie na
	 * najnowsza partie, a przy availableStockOnly rezerwacja jest bledem.
	 */
	@Override
	public void reserveLots(RecordId itemId, Decimal quantity, boolean availableStockOnly) throws DatabaseException {
		synchronized (this) {
			RecordList lots = rows(LOT + " WHERE ItemId = ? AND State = 'ACTIVE'" + FIFO, itemId);
			if (lots.isEmpty()) {
				throw new DatabaseException("Brak partii towaru, id=" + itemId);
			}
			BigDecimal available = BigDecimal.ZERO;
			for (Object lot : lots) {
				available = available.add(((Record) lot).getNumber("Quantity").max(BigDecimal.ZERO));
			}
			// Example: free quantities 3 and 5 give available 8, so with availableStockOnly a
			// request of 10 fails here; negative free quantities count as zero.
			if (availableStockOnly && available.compareTo(quantity.getValue()) < 0) {
				throw new DatabaseException("Brak wystarczającej ilości w partiach towaru, id=" + itemId);
			}
			BigDecimal rest = quantity.getValue();
			for (int i = 0; i < lots.size() && rest.signum() > 0; i++) {
				Record lot = (Record) lots.get(i);
				// Each lot takes at most its free quantity, but the last lot takes whatever
				// remains. Without availableStockOnly, the request of 10 above reserves 3 on the
				// first lot and 7 on the second, 2 more than that lot has free.
				BigDecimal take = i == lots.size() - 1 ? rest : rest.min(lot.getNumber("Quantity").max(BigDecimal.ZERO));
				reserve(lot, take);
				rest = rest.subtract(take);
			}
		}
	}

	/** Zwalnia rezerwacje partii towaru od najnowszej. */
	@Override
	public void unreserveLots(RecordId itemId, Decimal quantity) throws DatabaseException {
		synchronized (this) {
			RecordList lots = rows(LOT + " WHERE ItemId = ? AND Reserved > 0" + FIFO, itemId);
			Collections.reverse(lots);
			BigDecimal rest = quantity.getValue();
			for (int i = 0; i < lots.size() && rest.signum() > 0; i++) {
				// Releasing goes newest first. Example: with 2 reserved on the older lot and 4 on
				// the newer, releasing 5 frees 4, then 1. Any amount beyond the total reserved is
				// left over without error.
				BigDecimal back = rest.min(((Record) lots.get(i)).getNumber("Reserved"));
				reserve((Record) lots.get(i), back.negate());
				rest = rest.subtract(back);
			}
		}
	}

	private void reserve(Record lot, BigDecimal quantity) throws DatabaseException {
		database.store.execute("UPDATE Lot SET Reserved = Reserved + ? WHERE Id = ?", quantity, lot.getId("Id"));
	}

	/** Partia towaru w cenie, o numerze, z co najmniej lotns dostepnej ilosci (null: dowolna). */
	@Override
	public Record findLot(RecordId itemId, Decimal price, String lotNr, Decimal lotns) throws DatabaseException {
		// A null lotns drops the minimum free quantity check; the oldest matching lot is returned,
		// or null.
		return first(rows(LOT + " WHERE ItemId = ? AND SellPrice = ? AND LotNr = ? AND State = 'ACTIVE'"
				+ " AND (CAST(? AS DECIMAL) IS NULL OR Quantity - Reserved >= ?)" + FIFO, itemId, price, lotNr, lotns, lotns));
	}

	@Override
	public RecordList readLotStocks(RecordId[] itemIds) throws DatabaseException {
		// Sums Quantity and Reserved of active rows per LotId across the given items; Quantity
		// here is the stored column, not the available amount.
		return rows("SELECT LotId, SUM(Quantity) AS Quantity, SUM(Reserved) AS Reserved FROM Lot"
				+ " WHERE ARRAY_CONTAINS(?, ItemId) AND State = 'ACTIVE' GROUP BY LotId", (Object) ids(itemIds));
	}
}
