package unnamed;

/**
 * Operacje bazy lokalnej kasy wywolywane przez uslugi partii (LotRepository i jego zadania) i
 * zamrozonych paragonow (FrozenReceiptManager).
 * Towar (pozycja) to wiersz tabeli Product, partia wiersz tabeli Lot (Quantity: na stanie, Reserved:
 * zarezerwowane), przypisanie partii do pozycji dokumentu wiersz tabeli LotEntry.
 */
public interface DatabaseControl {
	// --- paragony (zamrozenia)
	ReceiptStore getReceiptStore();

	/** Dolacza zaczep zmian w bazie. */
	void addHook(DatabaseHook hook);

	/** Id paragonu o UUID albo null. */
	RecordId findRecordIdByUuid(String uuid);

	/** Ostatni paragon o tej nazwie (tytule) albo null. */
	SavedDocument findDocumentByName(String name);

	// --- partie towarow
	/** Towary o podanych id (brakujace pominiete), z rekordem VatRate (pole Value). */
	Record[] readItems(RecordId[] itemIds) throws DatabaseException;

	/**
	 * Rekord z lista Lots: aktywne partie towaru w cenie (null: w kazdej cenie), najstarsze najpierw,
	 * z wolna iloscia; allowZeroStock dodaje partie calkiem zarezerwowane, readRemaining0 partie z
	 * zerowym stanem.
	 */
	Record readLots(RecordId itemId, Decimal price, boolean allowZeroStock, boolean readRemaining0) throws DatabaseException;

	/** Wartosc parametru albo null, gdy go nie ma. */
	String readParameter(String section, String group, String name) throws DatabaseException;

	Record readLastLot(String lotNr, Decimal price, RecordId itemId) throws DatabaseException;

	Record[] readDocumentLots(String docId) throws DatabaseException;

	Record readItemLots(RecordId docId, RecordId itemId) throws DatabaseException;

	RecordList readLotsForItems(RecordId[] itemIds, RecordId includingWOFD, RecordId selectedFD) throws DatabaseException;

	RecordList readDocumentLotEntries(RecordId docId) throws DatabaseException;

	RecordList findLots(int lotId, int itemId, int flags) throws DatabaseException;

	RecordList readLotsById(int lotId) throws DatabaseException;

	Record readFirstLot(RecordId itemId, boolean restrictByStock, boolean openSite) throws DatabaseException;

	void reserveLots(RecordId itemId, Decimal quantity, boolean availableStockOnly) throws DatabaseException;

	void unreserveLots(RecordId itemId, Decimal quantity) throws DatabaseException;

	Record findLot(RecordId itemId, Decimal price, String lotNr, Decimal lotns) throws DatabaseException;

	RecordList readLotStocks(RecordId[] itemIds) throws DatabaseException;
}
