/*
 * Implements ReceiptDatabase over the RecordStore taken from the Database it is given. Records are
 * written with store.save and read back by the id that save returns. Lists come from parameterised
 * SQL through store.query, and document field changes go through the update helper, which also
 * stamps UpdateTime and fails when no row matches. Document-number counters live in
 * DocumentCounter, keyed by kind and year. Payment-form saves and deletes are announced with
 * database.changed, which keeps listeners current; addPaymentFormListener first hands each new
 * listener every stored form.
 */
package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import pl.com.insoft.pos72db.Pos72ReceiptDescription;
import pl.com.insoft.pos72db.ReceiptDescriptionSet;

/**
 * Baza dokumentow kasy w lokalnej bazie SQL: dokumenty wszystkich rodzajow w tabeli Document
 * zaplecza (pozycje, platnosci, historia platnosci, wyniki wydruku i pozycje receptur w jej
 * tabelach podrzednych), formy platnosci, liczniki, rachunki, dane firmy. Po zmianie form platnosci
 * powiadamia sluchaczy tabeli PaymentForm.
 */
class SqlReceiptDatabase implements ReceiptDatabase {
	/**
	 * Receipts, cash movements, recipes and the other kinds share this table and are told apart by
	 * Kind; return documents and bills are kept in their own tables.
	 */
	private static final String DOCUMENTS = "Document";
	private final Database database;
	private final RecordStore store;

	SqlReceiptDatabase(Database database) {
		this.database = database;
		// The store is taken once from the database, but listener registration and change notices
		// still go through database itself.
		this.store = database.store;
	}

	// --- formy platnosci

	/** Rejestruje sluchacza i od razu podaje mu wszystkie zapisane formy. */
	@Override
	public void addPaymentFormListener(PaymentFormListener listener) {
		// The listener is registered before the initial read, so it is already attached when the
		// full list arrives; a failed read is only logged, and the registration stays in place.
		database.addListener(listener);
		try {
			listener.onChange(new TransactionHistory(store.query(null, "SELECT * FROM PaymentForm ORDER BY Id")), true);
		} catch (DatabaseException e) {
			AppContext.getLogger().log(java.util.logging.Level.SEVERE, "Błąd podczas odczytu form płatności", e);
		}
	}

	@Override
	public RuleRecord readPaymentFormRecord(ProductId id) throws DatabaseException {
		return store.read("PaymentForm", id);
	}

	@Override
	public RuleRecord readPaymentFormRecord(String id) throws DatabaseException {
		// Surrounding spaces are trimmed; text that is not a decimal long makes Long.parseLong
		// throw NumberFormatException, not DatabaseException.
		return readPaymentFormRecord(new ProductId(Long.parseLong(id.trim())));
	}

	@Override
	public RuleRecord savePaymentForm(RuleRecord record) throws DatabaseException {
		// The saved row is read back, so both the listeners and the caller get the stored row
		// rather than the record passed in.
		Request saved = store.read("PaymentForm", store.save("PaymentForm", (Request) record));
		database.changed("PaymentForm", List.of(saved));
		return saved;
	}

	@Override
	public void deletePaymentForm(ProductId id) throws DatabaseException {
		store.delete("PaymentForm", id);
		// A deleted form can no longer be read, so listeners get a stub that holds only its Id and
		// Removed = true.
		database.changed("PaymentForm", List.of(new Request().put("Id", id).put("Removed", true)));
	}

	/** Dane sa dostepne, gdy ich tabela ma wiersze. */
	@Override
	public boolean isAvailable(DataKind kind) {
		try {
			// An empty table and a failing query both give false.
			return !store.query(null, "SELECT Id FROM " + kind.table + " LIMIT 1").isEmpty();
		} catch (DatabaseException e) {
			return false;
		}
	}

	/** Kasa jest czynna, gdy jej baza odpowiada. */
	@Override
	public boolean isActive() {
		try {
			// Any error, or a result other than exactly one row, gives false instead of an
			// exception.
			return store.query(null, "SELECT 1 AS One").size() == 1;
		} catch (DatabaseException e) {
			return false;
		}
	}

	// --- liczniki i numery (licznik rodzaju dokumentu liczy sie w roku, gdy numer zawiera rok)

	@Override
	public int readDocumentCounter(DocumentKind kind, int yearFormat, DateTime date) throws DatabaseException {
		// Counter rows are keyed by kind and counter year; with yearFormat 0 the year key is 0, so
		// a single counter runs across all years.
		List<Request> rows = store.query(null, "SELECT Counter FROM DocumentCounter WHERE Kind = ? AND CounterYear = ?",
				kind, counterYear(yearFormat, date));
		// With no row yet, nothing has been numbered for that key, so 0 is returned and the first
		// number becomes 1.
		return rows.isEmpty() ? 0 : rows.get(0).getNumber("Counter").intValue();
	}

	@Override
	public void incrementDocumentCounter(DocumentKind kind, int yearFormat, DateTime date, int monthFormat)
			throws DatabaseException {
		int year = counterYear(yearFormat, date);
		// The update runs first. When it changes no row (a new kind or a new year), a row starting
		// at 1 is inserted, which is how a yearly counter restarts.
		if (store.execute("UPDATE DocumentCounter SET Counter = Counter + 1 WHERE Kind = ? AND CounterYear = ?", kind,
				year) == 0) {
			store.execute("INSERT INTO DocumentCounter (Kind, CounterYear, Counter) VALUES (?, ?, 1)", kind, year);
		}
	}

	/** Kolejny numer: licznik+1, potem /miesiac (monthFormat > 0) i /rok (yearFormat cyfr, 2 albo 4). */
	@Override
	public String createDocumentNumber(DocumentKind kind, DateTime date, int yearFormat, int monthFormat)
			throws DatabaseException {
		Calendar calendar = calendar(date);
		// The counter is only read here, not advanced; incrementDocumentCounter must be called
		// once the number is used, or the next call produces the same number again.
		StringBuilder number = new StringBuilder().append(readDocumentCounter(kind, yearFormat, date) + 1);
		if (monthFormat > 0) {
			// Calendar months are zero-based, hence the +1, and the month is padded to two digits:
			// counter 41 in the third month gives 42/03.
			number.append(String.format("/%02d", calendar.get(Calendar.MONTH) + 1));
		}
		if (yearFormat > 0) {
			String year = String.valueOf(calendar.get(Calendar.YEAR));
			// yearFormat 2 keeps the last two digits of the four-digit year, and any other
			// positive value appends the full year, so 42/03 becomes 42/03/ followed by two or
			// four year digits.
			number.append('/').append(yearFormat == 2 ? year.substring(2) : year);
		}
		return number.toString();
	}

	/** Numer systemowy: ile paragonow dotad ponumerowano. */
	@Override
	public int readSystemReceiptNumber() throws DatabaseException {
		// Sums the receipt counters over all counter years; COALESCE gives 0 when no receipt row
		// exists, so get(0) always finds a row.
		return store.query(null, "SELECT COALESCE(SUM(Counter), 0) AS N FROM DocumentCounter WHERE Kind = ?",
				DocumentKind.RECEIPT).get(0).getNumber("N").intValue();
	}

	private static int counterYear(int yearFormat, DateTime date) {
		// Matches createDocumentNumber: the counter is split by year only when yearFormat > 0,
		// which is also the only case where the year appears in the number.
		return yearFormat > 0 ? calendar(date).get(Calendar.YEAR) : 0;
	}

	private static Calendar calendar(DateTime date) {
		Calendar calendar = Calendar.getInstance();
		// A null date means the current time; Calendar.getInstance uses the default time zone, so
		// the month and year follow the machine's settings.
		calendar.setTimeInMillis(date == null ? System.currentTimeMillis() : date.getTime());
		return calendar;
	}

	// --- zapis dokumentow

	/** Zapisuje dokument (rodzaj kind, gdy podany; data dokumentu: teraz, gdy jej nie ma) i czyta go z powrotem. */
	private Request saveDocument(RuleRecord record, DocumentKind kind) throws DatabaseException {
		// The record must really be a Request; it is changed in place before saving.
		Request document = (Request) record;
		// A null kind keeps whatever Kind the record already has.
		if (kind != null) {
			document.put("Kind", kind);
		}
		// An existing DocDate is kept on a re-save, while UpdateTime is overwritten every time.
		if (document.get("DocDate") == null) {
			document.put("DocDate", now());
		}
		document.put("UpdateTime", now());
		return store.read(DOCUMENTS, store.save(DOCUMENTS, document));
	}

	@Override
	public RuleRecord saveDocument(Request record) throws DatabaseException {
		return saveDocument(record, null);
	}

	@Override
	public RuleRecord saveDocumentRecord(RuleRecord record) throws DatabaseException {
		return saveDocument(record, null);
	}

	@Override
	public RuleRecord saveReceiptDocument(RuleRecord record) throws DatabaseException {
		// RECEIPT is only a default: a record that already names its Kind keeps it.
		return saveDocument(record, record.getString("Kind") == null ? DocumentKind.RECEIPT : null);
	}

	/** Zapisuje dokument anulujacy paragon parentReceiptId, ktory oznacza jako anulowany. */
	@Override
	public RuleRecord saveCancelledDocument(RuleRecord record, int parentReceiptId, FiscalizationData fiscalization,
			boolean removeItems) throws DatabaseException {
		((Request) record).put("ParentReceiptId", parentReceiptId);
		// The cancelling document is saved first, and only then is the original receipt marked, so
		// a failed save leaves the original unchanged.
		Request saved = saveDocument(record, null);
		// Without fiscalization data, FiscalNumber on the original receipt is set to NULL.
		store.execute("UPDATE Document SET Cancelled = TRUE, UpdateTime = ?, FiscalNumber = ? WHERE Id = ?", now(),
				fiscalization == null ? null : fiscalization.record.getString("FiscalNumber"), parentReceiptId);
		if (removeItems) {
			// With removeItems, the item rows of the original receipt are deleted outright.
			store.execute("DELETE FROM Document_Items WHERE ParentId = ?", parentReceiptId);
		}
		return saved;
	}

	/** Dokument rodzaju kind; wplata (gdy jest) zapisana z nim powiazana wraca w polu ResultPayIn. */
	@Override
	public RuleRecord saveReleaseDocument(RuleRecord record, RuleRecord payIn, DocumentKind kind)
			throws DatabaseException {
		// The release document is saved first, so that its stored Id can be written into the
		// pay-in's LinkedId.
		Request saved = saveDocument(record, kind);
		if (payIn != null) {
			((Request) payIn).put("LinkedId", saved.getId("Id"));
			// The pay-in defaults to PAY_IN only when it has no Kind; ResultPayIn is put on the
			// record after it was saved, so the field exists only on the returned object.
			saved.put("ResultPayIn", saveDocument(payIn, payIn.getString("Kind") == null ? DocumentKind.PAY_IN : null));
		}
		return saved;
	}

	@Override
	public RuleRecord saveReturnReceipt(RuleRecord receipt) throws DatabaseException {
		// Kind defaults to RECEIPT_REFUND only when the record has none.
		return saveDocument(receipt, receipt.getString("Kind") == null ? DocumentKind.RECEIPT_REFUND : null);
	}

	/** Dokument zwrotu do paragonu ReceiptId; lista BaseReceipt wskazuje (DocId) zwroty paragonu. */
	@Override
	public RuleRecord saveReturnDocument(RuleRecord document) throws DatabaseException {
		// Stored in its own ReturnDocument table, so it gets no Kind and no UpdateTime; only a
		// missing DocDate is filled in.
		if (document.getDate("DocDate") == null) {
			((Request) document).put("DocDate", now());
		}
		return store.read("ReturnDocument", store.save("ReturnDocument", (Request) document));
	}

	@Override
	public RuleRecord readReturnDocument(ProductId receiptId) throws DatabaseException {
		// Returns the newest return for the receipt by Id, or null when there is none.
		return first(store.query("ReturnDocument", "SELECT * FROM ReturnDocument WHERE ReceiptId = ? ORDER BY Id DESC LIMIT 1",
				receiptId));
	}

	/** Zapisuje recepture jako dokument rodzaju kind; zwraca jej zapisane pozycje (Entries). */
	@Override
	public ArrayList<RecipeEntry> saveRecipe(RuleRecord recipe, DocumentKind kind) throws DatabaseException {
		ArrayList<RecipeEntry> entries = new ArrayList<>();
		// The entries are taken from the read-back document, so they carry the stored Ids that
		// activateReceiptItems later uses to activate them.
		for (Object entry : saveDocument(recipe, kind).getRecordList("Entries")) {
			entries.add(new RecipeEntry((RuleRecord) entry));
		}
		return entries;
	}

	@Override
	public void saveLinkedDocument(ProductId root, ProductId parent, int deliveryNumber) throws DatabaseException {
		// Only inserts; no existing link is checked or replaced.
		store.execute("INSERT INTO DocumentLink (RootId, LinkedDocId, DeliveryNumber) VALUES (?, ?, ?)", root, parent,
				deliveryNumber);
	}

	@Override
	public void saveReceiptPrintInfo(ProductId id, Request printInfo) throws DatabaseException {
		// The document must exist; otherwise the method fails before it touches any print info.
		if (store.read(DOCUMENTS, id) == null) {
			throw new DatabaseException("Brak paragonu " + id);
		}
		// Old print info is deleted before the new row is saved, so repeated calls replace it
		// rather than add to it.
		store.execute("DELETE FROM Document_PrintInfo WHERE ParentId = ?", id);
		// ParentId is written into the caller's printInfo object itself.
		store.save("Document_PrintInfo", printInfo.put("ParentId", id));
	}

	@Override
	public void saveKitchenOrderNumber(ProductId orderId, String batchNumber) throws DatabaseException {
		// This and the flag and status setters below go through update, so they also stamp
		// UpdateTime and throw DatabaseException when the document is missing.
		update("KitchenOrderNumber = ?", orderId, batchNumber);
	}

	@Override
	public void changeOrderStatus(ProductId id, int statusId) throws DatabaseException {
		update("OrderStatus = ?", id, statusId);
	}

	/** Oznacza dokument jako zmieniony: flaga edycji dla kuchni i czas zmiany. */
	@Override
	public void markDocumentUpdated(ProductId id) throws DatabaseException {
		update("EditFlag = TRUE", id);
	}

	@Override
	public void clearEditFlag(ProductId id) throws DatabaseException {
		update("EditFlag = FALSE", id);
	}

	@Override
	public boolean readEditFlag(ProductId id) throws DatabaseException {
		// A missing document throws instead of reading as false.
		return value("EditFlag", id).getBoolean("EditFlag");
	}

	/** Czy jakis dokument ma flage edycji. */
	@Override
	public boolean readDocumentFlag() throws DatabaseException {
		// Returns true as soon as one document carries the flag; LIMIT 1 stops the query after the
		// first match.
		return !store.query(null, "SELECT Id FROM Document WHERE EditFlag = TRUE LIMIT 1").isEmpty();
	}

	@Override
	public void cancelReceipt(ProductId id) throws DatabaseException {
		update("Cancelled = TRUE", id);
	}

	/** Zastepuje platnosci paragonu; dotychczasowe przechodza do historii platnosci. */
	@Override
	public void updateReceiptPayments(PaymentList payments, ProductId id) throws DatabaseException {
		// An empty set clause touches only UpdateTime, which also makes the call fail with
		// DatabaseException before any payment moves if the receipt does not exist.
		update("", id);
		// The current payments are copied into the history with one shared change time before they
		// are deleted, so countPaymentHistoryEntries grows by the number of payments replaced.
		store.execute("INSERT INTO Document_PaymentHistory (ParentId, PaymentFormId, Amount, ChangeTime) "
				+ "SELECT ParentId, PaymentFormId, Amount, ? FROM Document_Payments WHERE ParentId = ?", now(), id);
		store.execute("DELETE FROM Document_Payments WHERE ParentId = ?", id);
		for (Object payment : payments) {
			// On each payment object passed in, Id is cleared and ParentId is set before it is
			// saved under this receipt.
			store.save("Document_Payments", ((Request) payment).put("Id", null).put("ParentId", id));
		}
	}

	@Override
	public int countPaymentHistoryEntries(ProductId id) throws DatabaseException {
		return store.query(null, "SELECT COUNT(*) AS N FROM Document_PaymentHistory WHERE ParentId = ?", id).get(0)
				.getNumber("N").intValue();
	}

	@Override
	public DateTime readReceiptCreationDate(ProductId id) throws DatabaseException {
		// A missing document throws, and a stored null date comes back as null; the same holds for
		// readLastUpdateTime.
		return dateTime(value("DocDate", id).getDate("DocDate"));
	}

	@Override
	public DateTime readLastUpdateTime(ProductId id) throws DatabaseException {
		return dateTime(value("UpdateTime", id).getDate("UpdateTime"));
	}

	/** Aktywuje pozycje paragonu (obie, gdy podane) i pozycje receptury. */
	@Override
	public void activateReceiptItems(ReceiptLine first, ReceiptLine second, ArrayList<RecipeEntry> entries)
			throws DatabaseException {
		// Either line may be null and is then skipped; a null entries list would throw
		// NullPointerException in the loop below.
		for (ReceiptLine line : new ReceiptLine[] { first, second }) {
			if (line != null) {
				store.execute("UPDATE Document_Items SET Active = TRUE WHERE Id = ?", line.record.getId("Id"));
			}
		}
		for (RecipeEntry entry : entries) {
			store.execute("UPDATE Document_Entries SET Active = TRUE WHERE Id = ?", entry.record.getId("Id"));
		}
	}

	/** Aktywuje nieaktywne paragony sesji; zwraca poziom powiekszony o ich sume. */
	@Override
	public Points activateReceiptSession(Points level, ProductId sessionId) throws DatabaseException {
		// The total is summed before the update, because afterwards the same rows no longer match
		// Active = FALSE: with level 100 and inactive totals 20 and 30, the result is 150.
		BigDecimal total = store.query(null, "SELECT COALESCE(SUM(Total), 0) AS Total FROM Document "
				+ "WHERE SessionId = ? AND Active = FALSE", sessionId).get(0).getNumber("Total");
		store.execute("UPDATE Document SET Active = TRUE, UpdateTime = ? WHERE SessionId = ? AND Active = FALSE",
				now(), sessionId);
		return level.add(new Points(total));
	}

	/** Aktywuje paragon na zmianie shiftId; zwraca poziom powiekszony o jego sume. */
	@Override
	public Points activateReceipt(ProductId docId, Points level, ProductId shiftId) throws DatabaseException {
		// update throws if docId is missing, so the read that follows finds the row.
		update("Active = TRUE, ShiftId = ?", docId, shiftId);
		BigDecimal total = value("Total", docId).getNumber("Total");
		// A null Total counts as zero, which leaves the level unchanged.
		return level.add(new Points(total == null ? BigDecimal.ZERO : total));
	}

	/** Aktywuje paragon w sesji z podanymi pozycjami (lista Items); zwraca sume pozycji. */
	@Override
	public Points activateReceiptWithItems(ProductId docId, RuleRecord items, ProductId sessionId)
			throws DatabaseException {
		BigDecimal total = BigDecimal.ZERO;
		for (Object item : items.getRecordList("Items")) {
			// The total is quantity times price for each item: items of 2 × 3.50 and 1 × 4.00 give
			// 11.00.
			total = total.add(((RuleRecord) item).getNumber("Quantity").multiply(((RuleRecord) item).getNumber("Price")));
		}
		// Only checks that the document exists; value throws DatabaseException before anything is
		// saved.
		value("Id", docId);
		store.save(DOCUMENTS, new Request().put("Id", docId).put("Items", items.getRecordList("Items")).put("Active", true)
				.put("SessionId", sessionId).put("Total", total).put("UpdateTime", now()));
		// Returns only the item sum, while activateReceipt and activateReceiptSession add their
		// totals to a level.
		return new Points(total);
	}

	// --- odczyt dokumentow

	@Override
	public RuleRecord readReceipt(ProductId id, boolean withItems) throws DatabaseException {
		Request receipt = store.read(DOCUMENTS, id);
		// A missing receipt gives null; without withItems, the Items field is removed from the
		// returned record's fields.
		if (receipt != null && !withItems) {
			receipt.getFields().remove("Items");
		}
		return receipt;
	}

	@Override
	public RuleRecord readCashMovement(ProductId id, DocumentKind kind) throws DatabaseException {
		// Returns null when the id belongs to a document of another kind.
		return first(store.query(DOCUMENTS, "SELECT * FROM Document WHERE Id = ? AND Kind = ?", id, kind));
	}

	@Override
	public RuleRecord readLastDocument() throws DatabaseException {
		return first(store.query(DOCUMENTS, "SELECT * FROM Document ORDER BY Id DESC LIMIT 1"));
	}

	@Override
	public RuleRecord readDocument(DocumentKind kind) throws DatabaseException {
		return first(store.query(DOCUMENTS, "SELECT * FROM Document WHERE Kind = ? ORDER BY Id DESC LIMIT 1", kind));
	}

	/** Dokument rodzaju o numerze typeId (kolejnosc DocumentKind) na pozycji index od najstarszego. */
	@Override
	public RuleRecord readReceiptByIndex(int typeId, int index) throws DatabaseException {
		// typeId indexes DocumentKind.values(), so enum order decides its meaning, and an
		// out-of-range typeId throws ArrayIndexOutOfBoundsException; index 0 is the oldest
		// document by Id.
		return first(store.query(DOCUMENTS, "SELECT * FROM Document WHERE Kind = ? ORDER BY Id LIMIT 1 OFFSET ?",
				DocumentKind.values()[typeId], index));
	}

	/** Id paragonu na pozycji index wsrod amount ostatnich (0: ostatni); pusty, gdy go nie ma. */
	@Override
	public ProductId readLastReceiptId(int amount, int index) throws DatabaseException {
		// Takes the newest amount receipts: with amount 5 and index 2 the third newest is
		// returned, and an index at or beyond the number of rows found gives an empty ProductId.
		List<Request> rows = store.query(null, "SELECT Id FROM Document WHERE Kind = ? ORDER BY Id DESC LIMIT ?",
				DocumentKind.RECEIPT, amount);
		return index < rows.size() ? rows.get(index).getId("Id") : new ProductId();
	}

	/** Naglowki dokumentow rodzaju z okresu; z productId tylko te z pozycja tego towaru. */
	@Override
	public RecordSet readDocumentList(DocumentKind kind, DateTime from, DateTime to, ProductId productId)
			throws DatabaseException {
		// BETWEEN includes both from and to.
		String sql = "SELECT * FROM Document WHERE Kind = ? AND DocDate BETWEEN ? AND ?";
		if (productId == null) {
			return new RecordSet(store.query(null, sql + " ORDER BY DocDate, Id", kind, from, to));
		}
		// The subquery keeps documents that have at least one item row for productId.
		return new RecordSet(store.query(null, sql + " AND Id IN (SELECT ParentId FROM Document_Items "
				+ "WHERE ProductId = ?) ORDER BY DocDate, Id", kind, from, to, productId));
	}

	/** Pelne dokumenty (z pozycjami i platnosciami) rodzaju z okresu. */
	@Override
	public RecordSet readInvoiceDocuments(DocumentKind kind, DateTime from, DateTime to) throws DatabaseException {
		return new RecordSet(store.query(DOCUMENTS,
				"SELECT * FROM Document WHERE Kind = ? AND DocDate BETWEEN ? AND ? ORDER BY DocDate, Id", kind, from,
				to));
	}

	/** Paragony modelu kasy model ze zmiany shiftId. */
	@Override
	public RecordSet readReceiptListByFilter(String model, Points shiftId) throws DatabaseException {
		return new RecordSet(store.query(null,
				"SELECT * FROM Document WHERE Kind = ? AND Model = ? AND ShiftId = ? ORDER BY Id",
				DocumentKind.RECEIPT, model, shiftId));
	}

	/** Dokumenty rodzaju z pozycja o jednym z kodow kreskowych, rosnaco albo malejaco po Id. */
	@Override
	public RecordSet readReceiptsByType(DocumentKind kind, boolean ascending, String[] barcodes)
			throws DatabaseException {
		// The kind goes first, then one parameter per barcode, matching the order of the
		// placeholders.
		List<Object> params = new ArrayList<>(List.of(kind));
		Collections.addAll(params, barcodes);
		// marks(0) yields NULL, so an empty barcode array builds IN (NULL), which matches no row
		// and gives an empty result.
		return new RecordSet(store.query(DOCUMENTS, "SELECT * FROM Document WHERE Kind = ? AND Id IN "
				+ "(SELECT ParentId FROM Document_Items WHERE Barcode IN (" + marks(barcodes.length) + ")) ORDER BY Id "
				+ (ascending ? "ASC" : "DESC"), params.toArray()));
	}

	/**
	 * Dokumenty z okresu; ids porownywane z Id albo numerem (mode), gdy podane; productId i price
	 * (w groszach) wybieraja dokumenty z taka pozycja; category wybiera rodzaj.
	 */
	@Override
	public RecordSet searchReceipts(int[] ids, DateTime from, DateTime to, SearchMode mode, ProductId productId,
			Integer price, ReceiptCategory category) throws DatabaseException {
		StringBuilder sql = new StringBuilder("SELECT * FROM Document WHERE DocDate BETWEEN ? AND ?");
		List<Object> params = new ArrayList<>(List.of(from, to));
		// A null or empty ids array adds no id filter.
		if (ids != null && ids.length > 0) {
			// NUMBER mode compares the Number column with the ids converted to text; any other
			// mode compares Id with the ids as integers.
			sql.append(mode == SearchMode.NUMBER ? " AND Number IN (" : " AND Id IN (").append(marks(ids.length)).append(')');
			for (int id : ids) {
				params.add(mode == SearchMode.NUMBER ? String.valueOf(id) : (Object) id);
			}
		}
		if (productId != null || price != null) {
			// The 1 = 1 condition lets the product and price conditions each be appended with AND,
			// whichever of them is present.
			sql.append(" AND Id IN (SELECT ParentId FROM Document_Items WHERE 1 = 1");
			if (productId != null) {
				sql.append(" AND ProductId = ?");
				params.add(productId);
			}
			if (price != null) {
				// price is in grosze: 1250 matches an item priced 12.50, since 12.50 * 100 = 1250.
				sql.append(" AND Price * 100 = ?");
				params.add(price);
			}
			sql.append(')');
		}
		if (category != null) {
			sql.append(" AND Kind = ?");
			params.add(category.kind);
		}
		return new RecordSet(store.query(null, sql + " ORDER BY Id", params.toArray()));
	}

	/** Czy sa dokumenty o Id od firstId do lastId z data przed before. */
	@Override
	public boolean checkDocumentsBeforeDate(int firstId, ProductId lastId, DateTime before) throws DatabaseException {
		// Both ends of the Id range are inclusive, and only dates strictly earlier than before
		// count.
		return !store.query(null, "SELECT Id FROM Document WHERE Id BETWEEN ? AND ? AND DocDate < ? LIMIT 1",
				firstId, lastId, before).isEmpty();
	}

	@Override
	public List<Pos72ReceiptDescription> readReceiptDescriptions(int shiftId, String kind) throws DatabaseException {
		// kind is compared as text here, while the other overloads map an int through
		// DocumentKind.values().
		return descriptions("ShiftId = ? AND Kind = ? ORDER BY Id", shiftId, kind);
	}

	/** Opis dokumentu documentId rodzaju kindId (kolejnosc DocumentKind) ze zmiany shiftId; null, gdy go nie ma. */
	@Override
	public Pos72ReceiptDescription readReceiptDescription(int shiftId, int kindId, int documentId)
			throws DatabaseException {
		return first(descriptions("ShiftId = ? AND Kind = ? AND Id = ?", shiftId, DocumentKind.values()[kindId],
				documentId));
	}

	/** Opisy najwyzej count dokumentow rodzaju kindId ze zmiany shiftId od Id firstId. */
	@Override
	public ReceiptDescriptionSet readReceiptDescriptions(int kindId, int firstId, int count, int shiftId)
			throws DatabaseException {
		ReceiptDescriptionSet set = new ReceiptDescriptionSet();
		// Parameters follow the order of the where text: shift, kind, first Id, then count for
		// LIMIT.
		set.addAll(descriptions("ShiftId = ? AND Kind = ? AND Id >= ? ORDER BY Id LIMIT ?", shiftId,
				DocumentKind.values()[kindId], firstId, count));
		return set;
	}

	private List<Pos72ReceiptDescription> descriptions(String where, Object... params) throws DatabaseException {
		List<Pos72ReceiptDescription> descriptions = new ArrayList<>();
		for (Request row : store.query(null,
				"SELECT Id, Kind, Number, DocDate, Total, ShiftId FROM Document WHERE " + where, params)) {
			Pos72ReceiptDescription description = new Pos72ReceiptDescription();
			row.getFields().forEach(description::put);
			descriptions.add(description);
		}
		return descriptions;
	}

	@Override
	public RecordSet readFuelTransactions(DateTime from, DateTime to) throws DatabaseException {
		return new RecordSet(store.query(null,
				"SELECT * FROM FuelTransaction WHERE TransactionTime BETWEEN ? AND ? ORDER BY TransactionTime", from, to));
	}

	// --- raporty

	@Override
	public DateTime readLastDailyReportDate(int type) throws DatabaseException {
		// MAX over no rows still returns one row that holds null, so get(0) finds a row, and the
		// result is null when no report of that type exists.
		return dateTime(store.query(null, "SELECT MAX(ReportDate) AS D FROM DailyReport WHERE ReportType = ?", type).get(0)
				.getDate("D"));
	}

	@Override
	public DateTime readLastFiscalReportDate() throws DatabaseException {
		return dateTime(store.query(null, "SELECT MAX(ReportDate) AS D FROM DailyReport").get(0).getDate("D"));
	}

	/** Sprzedaz brutto wedlug stawek VAT z nieanulowanych paragonow po dacie ostatniego raportu. */
	@Override
	public ArrayList<FiscalReportEntry> calculateFiscalReport(DateTime lastReportDate) throws DatabaseException {
		ArrayList<FiscalReportEntry> report = new ArrayList<>();
		// A null lastReportDate becomes time 0, so all receipts count; the comparison is strict,
		// so a receipt dated exactly at the last report is left out. Gross is the sum of quantity
		// × price per VAT rate, and Receipts counts the distinct documents.
		for (Request row : store.query(null, "SELECT i.VatRate AS VatRate, SUM(i.Quantity * i.Price) AS Gross, "
				+ "COUNT(DISTINCT d.Id) AS Receipts FROM Document d JOIN Document_Items i ON i.ParentId = d.Id "
				+ "WHERE d.Kind = ? AND d.Cancelled = FALSE AND d.DocDate > ? GROUP BY i.VatRate ORDER BY i.VatRate",
				DocumentKind.RECEIPT, lastReportDate == null ? new DateTime(0) : lastReportDate)) {
			report.add(new FiscalReportEntry(row));
		}
		return report;
	}

	// --- listy towarow, szuflada, rabaty, dane firmy

	@Override
	public RuleRecord saveItemListResult(RuleRecord record) throws DatabaseException {
		// Unlike saveItemList, this reads the stored row back and returns it.
		return store.read("ItemList", store.save("ItemList", (Request) record));
	}

	@Override
	public void saveItemList(RuleRecord record) throws DatabaseException {
		store.save("ItemList", (Request) record);
	}

	@Override
	public RuleRecord readItemList() throws DatabaseException {
		// Returns the newest item list by Id, or null when none is stored.
		return first(store.query("ItemList", "SELECT * FROM ItemList ORDER BY Id DESC LIMIT 1"));
	}

	@Override
	public void saveDrawerOpening() throws DatabaseException {
		store.execute("INSERT INTO DrawerOpening (OpenTime) VALUES (?)", now());
	}

	@Override
	public void deactivateDiscountRules() throws DatabaseException {
		store.execute("UPDATE DiscountRule SET Active = FALSE WHERE Active = TRUE");
	}

	@Override
	public RuleRecord readBusinessInfo(boolean company) throws DatabaseException {
		// Returns the newest row with the given Company flag, or null when there is none.
		return first(store.query(null, "SELECT * FROM BusinessInfo WHERE Company = ? ORDER BY Id DESC LIMIT 1", company));
	}

	@Override
	public void saveCompanyInfo(RuleRecord info) throws DatabaseException {
		// Company is forced to true, the flag that readBusinessInfo(true) filters on.
		store.save("BusinessInfo", ((Request) info).put("Company", true));
	}

	@Override
	public String readShopInfoValue(int rowId, int valueId) throws DatabaseException {
		Request row = first(store.query(null, "SELECT InfoValue FROM ShopInfo WHERE RowId = ? AND ValueId = ?", rowId,
				valueId));
		// Returns null both when no row exists and when the stored value is null.
		return row == null ? null : row.getString("InfoValue");
	}

	// --- rachunki (zamrozone rachunki i ich pozycje)

	@Override
	public RuleRecord freezeBillRecord(RuleRecord record) throws DatabaseException {
		// Active is set on the caller's record before it is saved and read back.
		return saveBillRecord(((Request) record).put("Active", true));
	}

	@Override
	public RuleRecord saveBillRecord(RuleRecord record) throws DatabaseException {
		return store.read("Bill", store.save("Bill", (Request) record));
	}

	/**
	 * Zamraza paragon: jego pozycje przechodza na aktywny rachunek (z setMaxId o numerze o 1 wiekszym
	 * od najwiekszego), a paragon staje sie nieaktywny do ponownej aktywacji.
	 */
	@Override
	public RuleRecord freezeBill(ProductId id, boolean setMaxId) throws DatabaseException {
		Request receipt = store.read(DOCUMENTS, id);
		if (receipt == null) {
			throw new DatabaseException("Brak paragonu " + id);
		}
		// The bill takes the receipt's Items list as read and records the receipt id as ReceiptId.
		Request bill = new Request().put("ReceiptId", id).put("Active", true).put("Items", receipt.getRecordList("Items"));
		if (setMaxId) {
			// The next bill number is the current maximum plus one, or 1 when Bill is empty;
			// without setMaxId, no Number is set here.
			bill.put("Number", store.query(null, "SELECT COALESCE(MAX(Number), 0) + 1 AS N FROM Bill").get(0).get("N"));
		}
		// The receipt is set inactive before the bill is saved.
		update("Active = FALSE", id);
		return saveBillRecord(bill);
	}

	@Override
	public void deactivateFrozenBill(ProductId id) throws DatabaseException {
		store.execute("UPDATE Bill SET Active = FALSE WHERE Id = ?", id);
	}

	@Override
	public void removeFrozenBill(ProductId id) throws DatabaseException {
		store.delete("Bill", id);
	}

	@Override
	public void updateFrozenBillItem(RuleRecord item) throws DatabaseException {
		// UpdateTime is refreshed, so readBillItems with an earlier lastCheck returns this item.
		store.save("Bill_Items", ((Request) item).put("UpdateTime", now()));
	}

	@Override
	public RuleRecord readBillItem(int receiptId, int receiptNumber, int id) throws DatabaseException {
		// Finds the item through its bill, which is matched by receipt id and bill number.
		return first(store.query(null, "SELECT i.* FROM Bill_Items i JOIN Bill b ON b.Id = i.ParentId "
				+ "WHERE b.ReceiptId = ? AND b.Number = ? AND i.Id = ?", receiptId, receiptNumber, id));
	}

	/** Rachunek z pozycjami zmienionymi po lastCheck (wszystkimi, gdy null); usuniete tylko z remove. */
	@Override
	public RuleRecord readBillItems(ProductId docId, DateTime lastCheck, boolean remove) throws DatabaseException {
		// With lastCheck set, only items changed strictly after it are returned; remove true also
		// includes items marked Removed.
		List<Request> items = lastCheck == null
				? store.query(null, "SELECT * FROM Bill_Items WHERE ParentId = ?" + (remove ? "" : " AND Removed = FALSE")
						+ " ORDER BY Id", docId)
				: store.query(null, "SELECT * FROM Bill_Items WHERE ParentId = ? AND UpdateTime > ?"
						+ (remove ? "" : " AND Removed = FALSE") + " ORDER BY Id", docId, lastCheck);
		// The result is built here rather than read from Bill, so it holds only Id and the
		// selected Items.
		return new Request().put("Id", docId).put("Items", new RecordList(items));
	}

	@Override
	public RecordSet readLinkedItems(String linkedId) throws DatabaseException {
		return new RecordSet(store.query(null, "SELECT * FROM Bill_Items WHERE LinkedId = ? ORDER BY Id", linkedId));
	}

	// --- pomocnicze

	/** Zmienia pola dokumentu (set z parametrami params) i jego czas zmiany. */
	private void update(String set, ProductId id, Object... params) throws DatabaseException {
		// Placeholders are filled in this order: the set clause's own params, then UpdateTime,
		// then Id. For example, update("OrderStatus = ?", id, 3) runs SET OrderStatus = ?,
		// UpdateTime = ? WHERE Id = ? with 3, now and id.
		List<Object> values = new ArrayList<>(List.of(params));
		Collections.addAll(values, now(), id);
		// An empty set clause leaves only UpdateTime = ?; zero affected rows means there is no
		// such document, and DatabaseException is raised.
		if (store.execute("UPDATE Document SET " + set + (set.isEmpty() ? "" : ", ") + "UpdateTime = ? WHERE Id = ?",
				values.toArray()) == 0) {
			throw new DatabaseException("Brak dokumentu " + id);
		}
	}

	private Request value(String column, ProductId id) throws DatabaseException {
		// The row is required, so callers get an exception instead of null.
		Request row = first(store.query(null, "SELECT " + column + " FROM Document WHERE Id = ?", id));
		if (row == null) {
			throw new DatabaseException("Brak dokumentu " + id);
		}
		return row;
	}

	private static <T> T first(List<T> rows) {
		return rows.isEmpty() ? null : rows.get(0);
	}

	private static String marks(int count) {
		// Joins count placeholders with commas, so 3 gives ?, ?, ?; 0 gives NULL, so an empty IN
		// () is never built.
		return count == 0 ? "NULL" : "?, ".repeat(count - 1) + "?";
	}

	private static DateTime now() {
		// Each call reads the clock again, so the DocDate and UpdateTime that saveDocument sets
		// may differ slightly.
		return new DateTime(System.currentTimeMillis());
	}

	private static DateTime dateTime(Date date) {
		// A null date stays null; otherwise its millisecond value is copied.
		return date == null ? null : new DateTime(date.getTime());
	}
}
