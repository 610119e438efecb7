/*
 * Implements ServerConnection by running SQL against a Database opened from a JDBC URL: each read
 * builds a query string, binds parameters through the shared RecordStore and turns rows into the
 * interface's record types with RecordConverter or the array helper. Shift status is computed in
 * SQL by the SHIFTS prefix, to which each caller appends its own WHERE condition. Summary methods
 * funnel into the two totals helpers, which assemble GROUP BY queries over counted documents. The
 * constructor prepares pool, schema and store before any call; close() ends use of the database.
 */
package unnamed;

import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

/**
 * Polaczenie z baza zaplecza: baza SQL (H2) pod adresem JDBC, z tym samym schematem co baza
 * lokalna, wiec domyslnie (ten sam adres) zaplecze czyta to, co zapisuje kasa: zmiany uslugi
 * kasjerow (Shift) i dokumenty kasy z platnosciami (Document, Document_Payments).
 * Zestawienia i sumy licza zapytania z tych wierszy; rodzaj dokumentu w listach rodzajow to numer
 * stalej DocumentKind (kolumna Kind), a kasa (stanowisko) dokumentu to CashRegId jego zmiany.
 * Sekcje ustawien pochodza z konfiguracji (ustawienia Sale.*, Receipt.*, Print.*).
 */
public class BackOfficeConnection implements ServerConnection {
	/** Zmiany ze statusem liczonym z wierszy: rozliczona, otwarta albo zamknieta; dalej warunek. */
	private static final String SHIFTS = "SELECT * FROM (SELECT s.*, CASE WHEN EXISTS (SELECT 1 FROM Settlement t"
			+ " WHERE t.ShiftId = s.Id) THEN 'SETTLED' WHEN s.ShiftStop IS NULL THEN 'OPEN' ELSE 'CLOSED' END AS Status"
			+ " FROM Shift s) x WHERE ";
	/**
	 * Condition on d for documents of shifts with no ShiftStop yet; currentTotals uses it as its
	 * whole filter, with no date range.
	 */
	private static final String OPEN_SHIFTS = "d.ShiftId IN (SELECT Id FROM Shift WHERE ShiftStop IS NULL)";
	/** Dokumenty kasy (stanowiska): dokumenty jej zmian. */
	private static final String POS_DOCUMENTS = "d.ShiftId IN (SELECT Id FROM Shift WHERE CashRegId = ?)";
	/** Dokumenty liczone w sumach: zatwierdzone i nie anulowane. */
	private static final String COUNTED = "d.Active AND NOT d.Cancelled";
	private final Database database;
	/**
	 * Record store of the owned database, used by every query and save below.
	 */
	private final RecordStore store;
	private final Settings configuration;

	public BackOfficeConnection(String url, ConnectionSettings login, Settings configuration) throws DatabaseException {
		// The same pool serves all three connection slots, and port 0 is passed;
		// DatabaseInitializer runs on the new database before store is taken, so schema setup
		// finishes before the first query.
		ConnectionPool pool = new ConnectionPool(url, login);
		this.database = Database.create(pool, pool, pool, login, new DatabaseOptions(), false, url, true, 0);
		new DatabaseInitializer(database).run();
		this.store = database.store;
		this.configuration = configuration;
	}

	@Override
	public void close() {
		database.close();
	}

	@Override
	public SettingsSection getSaleSettings() {
		return section("Sale.");
	}

	@Override
	public SettingsSection getReceiptSettings() {
		return section("Receipt.");
	}

	@Override
	public SettingsSection getPrintSettings() {
		return section("Print.");
	}

	/**
	 * Each call builds a new SettingsSection and copies into it the configuration entries for the
	 * prefix, so a caller changing the section's map does not alter another caller's section.
	 */
	private SettingsSection section(String prefix) {
		SettingsSection section = new SettingsSection();
		section.getFields().putAll(configuration.section(prefix));
		return section;
	}

	@Override
	public ShiftChange readShiftChange(ProductId operatorId, DateTime shiftDate) throws ServiceException {
		// Picks the latest-started shift of the operator that covers shiftDate. Example: a shift
		// 08:00-16:00 matches 12:00, while a shift started at 13:00 fails ShiftStart <= date and
		// is skipped.
		return RecordConverter.copy(first(SHIFTS + "OperatorId = ? AND ShiftStart <= ? AND (ShiftStop IS NULL OR ShiftStop >= ?)"
				+ " ORDER BY ShiftStart DESC LIMIT 1", operatorId, shiftDate, shiftDate), new ShiftChange());
	}

	@Override
	public RecordList readCashBoxSetup() throws ServiceException {
		// LEFT JOIN keeps payment forms without a currency; their CurrencyCode is then null.
		return list("SELECT p.Id AS PaymentFormId, p.Name, p.CurrencyId, c.Code AS CurrencyCode FROM PaymentForm p"
				+ " LEFT JOIN Currency c ON c.Id = p.CurrencyId ORDER BY p.Id");
	}

	@Override
	public RuleRecord readOperator(ProductId operatorId) throws ServiceException {
		return store.read("Operator", operatorId);
	}

	@Override
	public RuleRecord readPaymentForm(ProductId paymentFormId) throws ServiceException {
		return store.read("PaymentForm", paymentFormId);
	}

	@Override
	public ReceiptPayment[] readReceiptPayments(ProductId receiptId) throws ServiceException {
		return array(store.query(null, "SELECT * FROM Document_Payments WHERE ParentId = ? ORDER BY Id", receiptId),
				new ReceiptPayment[0], ReceiptPayment::new);
	}

	@Override
	public RuleRecord readCurrency(ProductId currencyId) throws ServiceException {
		return store.read("Currency", currencyId);
	}

	@Override
	public ShiftStatus readShiftStatus(ProductId operatorId) throws ServiceException {
		// The latest-started shift decides; an operator with no shifts gets null. valueOf maps the
		// SQL label by name, so SETTLED, OPEN and CLOSED must match ShiftStatus constants or it
		// throws IllegalArgumentException.
		Request shift = first(SHIFTS + "OperatorId = ? ORDER BY ShiftStart DESC LIMIT 1", operatorId);
		return shift == null ? null : ShiftStatus.valueOf(shift.getString("Status"));
	}

	@Override
	public RecordList readCashierShifts(ProductId operatorId, ShiftStatus status) throws ServiceException {
		// The status parameter is compared with the Status label computed in SHIFTS.
		return list(SHIFTS + "OperatorId = ? AND Status = ? ORDER BY ShiftStart", operatorId, status);
	}

	@Override
	public RuleRecord saveDocument() throws ServiceException {
		// One timestamp serves both DocDate and UpdateTime, so the two are equal on the new row.
		DateTime now = new DateTime(System.currentTimeMillis());
		// Saves an otherwise empty Document, then reads it back by the returned id so the caller
		// gets the row as stored.
		return store.read("Document", store.save("Document", new Request().put("DocDate", now).put("UpdateTime", now)));
	}

	@Override
	public CurrencyInfo[] readCurrencies() throws ServiceException {
		return array(store.query(null, "SELECT * FROM Currency ORDER BY Id"), new CurrencyInfo[0], CurrencyInfo::new);
	}

	@Override
	public PaymentForm[] readPaymentForms() throws ServiceException {
		return array(store.query(null, "SELECT * FROM PaymentForm ORDER BY Id"), new PaymentForm[0], PaymentForm::new);
	}

	@Override
	public ProductId savePartialReceipt(RuleRecord receipt) throws ServiceException {
		// The cast requires receipt to be a Request; any other RuleRecord fails with
		// ClassCastException.
		return store.save("PartialReceipt", (Request) receipt);
	}

	@Override
	public RuleRecord readShiftTimes(ProductId operatorId) throws ServiceException {
		// Start and stop of the latest-started shift; null when the operator has none, and
		// ShiftStop is null while that shift is open.
		return first("SELECT ShiftStart, ShiftStop FROM Shift WHERE OperatorId = ? ORDER BY ShiftStart DESC LIMIT 1",
				operatorId);
	}

	@Override
	public ProductId saveSettlement(SettlementDocument document) throws ServiceException {
		return store.save("Settlement", document);
	}

	@Override
	public SettlementDocument readSettlement(ProductId documentId) throws ServiceException {
		return RecordConverter.copy(store.read("Settlement", documentId), new SettlementDocument());
	}

	@Override
	public SettlementDocument readShiftSettlement(ProductId shiftChangeId) throws ServiceException {
		// Newest settlement of the shift by highest Id; with none the method returns null.
		List<Request> rows = store.query("Settlement", "SELECT * FROM Settlement WHERE ShiftId = ? ORDER BY Id DESC LIMIT 1",
				shiftChangeId);
		return rows.isEmpty() ? null : RecordConverter.copy(rows.get(0), new SettlementDocument());
	}

	@Override
	public RecordList readSettledShifts(ProductId operatorId, DateTime from, DateTime to, List<ProductId> filter)
			throws ServiceException {
		// Parameter order must follow the placeholders: operator, from, to, then the filter ids
		// that in() appends.
		List<Object> params = new ArrayList<>(Arrays.asList(operatorId, from, to));
		// Example: filter [5, 9] adds " AND Id IN (?, ?)" and params become operator, from, to, 5,
		// 9; BETWEEN includes both ends of the range.
		String sql = SHIFTS + "Status = 'SETTLED' AND OperatorId = ? AND ShiftStart BETWEEN ? AND ?" + in("Id", filter, params);
		return list(sql + " ORDER BY ShiftStart", params.toArray());
	}

	@Override
	public RecordList readFiscalReport(ProductId operatorId, DateTime from, DateTime to) throws ServiceException {
		// Empty keys with DAY group rows by calendar day only, one row per DocDay; only counted
		// documents with a fiscal number enter.
		return new RecordList(totals("", TotalsType.DAY, "d.FiscalNumber IS NOT NULL AND d.OperatorId = ? AND d.DocDate BETWEEN ? AND ?",
				Arrays.asList(operatorId, from, to)));
	}

	@Override
	public PartialReceiptItems readPartialReceiptItems(ProductId receiptId) throws ServiceException {
		// Sums quantities per product over all partial receipts of the receipt. Example: a product
		// with 2 on one partial receipt and 3 on another yields one row of 5.
		return new PartialReceiptItems(store.query(null, "SELECT i.ProductId, SUM(i.Quantity) AS Quantity FROM PartialReceipt r"
				+ " JOIN PartialReceipt_Items i ON i.ParentId = r.Id WHERE r.ReceiptId = ? GROUP BY i.ProductId"
				+ " ORDER BY i.ProductId", receiptId));
	}

	@Override
	public RecordList readPartialReceipts(ProductId receiptId, DateTime from, DateTime to) throws ServiceException {
		// BETWEEN includes documents dated exactly from or to.
		return list("SELECT * FROM PartialReceipt WHERE ReceiptId = ? AND DocDate BETWEEN ? AND ? ORDER BY DocDate", receiptId,
				from, to);
	}

	@Override
	public PartialReceiptDocument readPartialReceipt(ProductId documentId) throws ServiceException {
		return RecordConverter.copy(store.read("PartialReceipt", documentId), new PartialReceiptDocument());
	}

	/** Dokumenty operatora (albo kasy) z okresu, ktorych numer lub opis zawiera tekst filtra. */
	@Override
	public RecordList readDocuments(ProductId id, DateTime from, DateTime to, String filter, boolean operatorDocuments)
			throws ServiceException {
		// A null filter becomes "%%", which matches any Number or FiscalNumber, since nulls are
		// coalesced to empty text; % and _ typed in the filter keep their LIKE meaning.
		String pattern = "%" + (filter == null ? "" : filter) + "%";
		// operatorDocuments chooses whether id is an operator or a cash register (POS_DOCUMENTS);
		// either way id binds the first placeholder, then the range and the pattern twice.
		return list("SELECT * FROM Document d WHERE " + (operatorDocuments ? "d.OperatorId = ?" : POS_DOCUMENTS)
				+ " AND d.DocDate BETWEEN ? AND ? AND (COALESCE(d.Number, '') LIKE ? OR COALESCE(d.FiscalNumber, '') LIKE ?)"
				+ " ORDER BY d.DocDate", id, from, to, pattern, pattern);
	}

	@Override
	public TransactionHistory summaryByOperators(DateTime from, DateTime to, List<ProductId> operators) throws ServiceException {
		// Period totals per operator; a null or empty list applies no operator filter.
		return totals("d.OperatorId", TotalsType.PERIOD, "d.OperatorId", operators, from, to);
	}

	@Override
	public TransactionHistory summaryByDocuments(DateTime from, DateTime to, List<ProductId> documentTypes)
			throws ServiceException {
		// Type ids become DocumentKind names first, because Kind is compared with those names.
		return totals("d.Kind", TotalsType.PERIOD, "d.Kind", kinds(documentTypes), from, to);
	}

	@Override
	public TransactionHistory summaryByPayments(DateTime from, DateTime to, List<ProductId> paymentForms)
			throws ServiceException {
		// Keying on p.PaymentFormId makes totals sum payment amounts rather than document totals.
		return totals("p.PaymentFormId", TotalsType.PERIOD, "p.PaymentFormId", paymentForms, from, to);
	}

	@Override
	public TransactionHistory summaryByOperator(DateTime from, DateTime to, ProductId operatorId) throws ServiceException {
		// List.of rejects null, so operatorId must not be null; rows come out per document kind
		// for that one operator.
		return totals("d.Kind", TotalsType.PERIOD, "d.OperatorId", List.of(operatorId), from, to);
	}

	@Override
	public TransactionHistory detailsByOperator(DateTime from, DateTime to, ProductId operatorId) throws ServiceException {
		// Raw Document rows without the COUNTED condition, so cancelled and inactive documents
		// appear as well.
		return new TransactionHistory(store.query(null,
				"SELECT * FROM Document WHERE OperatorId = ? AND DocDate BETWEEN ? AND ? ORDER BY DocDate", operatorId, from, to));
	}

	@Override
	public TransactionHistory currentTotals() throws ServiceException {
		// Four-argument totals with no parameters: per-operator sums over open shifts, regardless
		// of date.
		return new TransactionHistory(totals("d.OperatorId", TotalsType.PERIOD, OPEN_SHIFTS, new ArrayList<>()));
	}

	@Override
	public TransactionHistory currentStatus() throws ServiceException {
		// The COUNTED test sits in the LEFT JOIN condition, not in WHERE, so an open shift without
		// counted documents still appears with DocumentCount 0 and Total 0.
		return new TransactionHistory(store.query(null, "SELECT s.Id, s.OperatorId, s.CashRegId, s.ShiftStart,"
				+ " COUNT(d.Id) AS DocumentCount, COALESCE(SUM(d.Total), 0) AS Total FROM Shift s"
				+ " LEFT JOIN Document d ON d.ShiftId = s.Id AND " + COUNTED + " WHERE s.ShiftStop IS NULL"
				+ " GROUP BY s.Id, s.OperatorId, s.CashRegId, s.ShiftStart ORDER BY s.Id"));
	}

	@Override
	public TransactionHistory totalsForOperators(List<ProductId> operators, TotalsType type, DateTime from, DateTime to)
			throws ServiceException {
		return totals("d.OperatorId", type, "d.OperatorId", operators, from, to);
	}

	@Override
	public TransactionHistory totalsForDocuments(List<ProductId> documentTypes, TotalsType type, DateTime from, DateTime to)
			throws ServiceException {
		return totals("d.Kind", type, "d.Kind", kinds(documentTypes), from, to);
	}

	@Override
	public TransactionHistory totalsForPayments(List<ProductId> paymentForms, TotalsType type, DateTime from, DateTime to)
			throws ServiceException {
		return totals("p.PaymentFormId", type, "p.PaymentFormId", paymentForms, from, to);
	}

	@Override
	public TransactionHistory totalsByShift(List<ProductId> operators, TotalsType type, DateTime from, DateTime to)
			throws ServiceException {
		// Groups by operator and then shift inside the operator filter; with DAY each pair splits
		// further by day.
		return totals("d.OperatorId, d.ShiftId", type, "d.OperatorId", operators, from, to);
	}

	@Override
	public TransactionHistory operatorTotals(ProductId documentType) throws ServiceException {
		// kinds() of one id yields one name for the single placeholder; no date range applies
		// here.
		return new TransactionHistory(totals("d.OperatorId", TotalsType.PERIOD, "d.Kind = ?", kinds(List.of(documentType))));
	}

	@Override
	public TransactionHistory operatorDetails(ProductId documentType) throws ServiceException {
		// The second key names a p. column, so amounts come from payments, split per operator and
		// payment form.
		return new TransactionHistory(
				totals("d.OperatorId, p.PaymentFormId", TotalsType.PERIOD, "d.Kind = ?", kinds(List.of(documentType))));
	}

	@Override
	public DocumentDetails readDocumentDetails(ProductId documentId, DocumentDetailsParameters parameters)
			throws ServiceException {
		return RecordConverter.copy(store.read("Document", documentId), new DocumentDetails());
	}

	@Override
	public CashBoxState readCashBoxState(ProductId operatorId) throws ServiceException {
		// Sums payment amounts per form over counted documents of the operator's open shifts;
		// forms without payments yield no row.
		return new CashBoxState(store.query(null, "SELECT p.PaymentFormId, SUM(p.Amount) AS Amount FROM Shift s"
				+ " JOIN Document d ON d.ShiftId = s.Id JOIN Document_Payments p ON p.ParentId = d.Id"
				+ " WHERE " + COUNTED + " AND s.OperatorId = ? AND s.ShiftStop IS NULL GROUP BY p.PaymentFormId ORDER BY p.PaymentFormId", operatorId));
	}

	@Override
	public CashBoxStatus readCashBoxStatus() throws ServiceException {
		// LEFT JOINs keep open shifts with no documents in the count, COALESCE turns no payments
		// into 0, and DISTINCT stops a shift being counted once per payment row.
		return RecordConverter.copy(first("SELECT COUNT(DISTINCT s.Id) AS OpenShifts, COALESCE(SUM(p.Amount), 0) AS Amount"
				+ " FROM Shift s LEFT JOIN Document d ON d.ShiftId = s.Id AND " + COUNTED + " LEFT JOIN Document_Payments p"
				+ " ON p.ParentId = d.Id WHERE s.ShiftStop IS NULL"), new CashBoxStatus());
	}

	@Override
	public PaymentFormCounter[] readPaymentFormCounters(ProductId receiptId) throws ServiceException {
		// One row per payment form on the receipt: how many payment lines it has and their sum.
		return array(store.query(null, "SELECT PaymentFormId, COUNT(*) AS Counter, SUM(Amount) AS Amount"
				+ " FROM Document_Payments WHERE ParentId = ? GROUP BY PaymentFormId ORDER BY PaymentFormId", receiptId),
				new PaymentFormCounter[0], PaymentFormCounter::new);
	}

	@Override
	public TransactionHistory readLastShift() throws ServiceException {
		// At most one row: the settled shift with the latest ShiftStop.
		return new TransactionHistory(store.query(null, SHIFTS + "Status = 'SETTLED' ORDER BY ShiftStop DESC LIMIT 1"));
	}

	/** Liczba i suma dokumentow operatora z okresu oraz lista Payments: sumy wedlug form platnosci. */
	@Override
	public ShiftReport readShiftReport(ProductId operatorId, DateTime start, DateTime end) throws ServiceException {
		// An aggregate without GROUP BY always returns one row, so report is not null here; with
		// no matching document DocumentCount is 0 and Total 0.
		Request report = first("SELECT COUNT(*) AS DocumentCount, COALESCE(SUM(d.Total), 0) AS Total FROM Document d"
				+ " WHERE " + COUNTED + " AND d.OperatorId = ? AND d.DocDate BETWEEN ? AND ?", operatorId, start, end);
		// Echoes the requested operator and range into the report.
		report.put("OperatorId", operatorId).put("ShiftStart", start).put("ShiftStop", end);
		// Here the condition carries its own placeholders, bound in the order operator, start,
		// end; no date prefix is added.
		report.put("Payments", new RecordList(totals("p.PaymentFormId", TotalsType.PERIOD,
				"d.OperatorId = ? AND d.DocDate BETWEEN ? AND ?", Arrays.asList(operatorId, start, end))));
		return new ShiftReport(report);
	}

	// ---- PosRepository

	/** Dokumenty kasy od podanej chwili. Zatrzasku nie zwalnia: robi to zadanie wywolujacego. */
	@Override
	public RecordList readTransactions(ProductId posId, DateTime since, Latch latch) throws ServiceException {
		// since is inclusive (>=); the latch argument plays no part in the query.
		return list("SELECT * FROM Document d WHERE " + POS_DOCUMENTS + " AND d.DocDate >= ? ORDER BY d.DocDate", posId,
				since);
	}

	@Override
	public RecordList readStations(boolean onlyActive, boolean withLastTransactions) throws ServiceException {
		// Id is also returned as PrinterId, the key saveStation reads; LastTransaction is the
		// newest DocDate of documents on this station's shifts, null when there are none.
		return list("SELECT s.Id AS PrinterId, s.*"
				+ (withLastTransactions ? ", (SELECT MAX(d.DocDate) FROM Document d JOIN Shift h ON h.Id = d.ShiftId WHERE h.CashRegId = s.Id)"
						+ " AS LastTransaction" : "")
				+ " FROM PosStation s" + (onlyActive ? " WHERE s.Active" : "") + " ORDER BY s.Id");
	}

	@Override
	public void deleteStation(ProductId stationId) throws ServiceException {
		store.delete("PosStation", stationId);
	}

	/** Stanowisko z zajetym numerem baza odrzuca: StationSaveException. */
	@Override
	public Request saveStation(Request station) throws ServiceException, StationSaveException {
		// Id takes the caller's PrinterId so the save targets that row; the id the store returns
		// is written back into PrinterId.
		station.put("Id", station.getId("PrinterId"));
		try {
			return station.put("PrinterId", store.save("PosStation", station));
		} catch (DatabaseException e) {
			// Only a constraint violation in the cause becomes StationSaveException naming the
			// station Number; any other database error is rethrown unchanged.
			if (e.getCause() instanceof SQLIntegrityConstraintViolationException) {
				throw new StationSaveException("Stanowisko o numerze " + station.getString("Number") + " ju\u017c istnieje", e);
			}
			throw e;
		}
	}

	@Override
	public void deleteGroup(ProductId groupId) throws ServiceException {
		store.delete("PosGroup", groupId);
	}

	@Override
	public RecordList readGroups(boolean onlyActive) throws ServiceException {
		// posGroupId mirrors Id, as PrinterId does for stations, and saveGroup reads it back.
		return list("SELECT g.Id AS posGroupId, g.* FROM PosGroup g" + (onlyActive ? " WHERE g.Active" : "") + " ORDER BY g.Id");
	}

	@Override
	public Request saveGroup(Request group) throws ServiceException {
		group.put("Id", group.getId("posGroupId"));
		return group.put("posGroupId", store.save("PosGroup", group));
	}

	@Override
	public void deleteAssignment(ProductId posId, ProductId productId) throws ServiceException {
		store.execute("DELETE FROM PosAssignment WHERE PosId = ? AND ProductId = ?", posId, productId);
	}

	@Override
	public void saveAssignment(ProductId posId, ProductId productId) throws ServiceException {
		// MERGE with KEY (PosId, ProductId) leaves one row when the pair already exists rather
		// than adding a duplicate.
		store.execute("MERGE INTO PosAssignment (PosId, ProductId) KEY (PosId, ProductId) VALUES (?, ?)", posId, productId);
	}

	@Override
	public TransactionHistory readAssignments(ProductId posId) throws ServiceException {
		return new TransactionHistory(store.query(null, "SELECT * FROM PosAssignment WHERE PosId = ? ORDER BY ProductId", posId));
	}

	// ---- zapytania

	private Request first(String sql, Object... params) throws DatabaseException {
		// Null when the query returns no rows.
		List<Request> rows = store.query(null, sql, params);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private RecordList list(String sql, Object... params) throws DatabaseException {
		return new RecordList(store.query(null, sql, params));
	}

	/** Rodzaje dokumentow o podanych numerach: numer to kolejnosc stalej DocumentKind. */
	private static List<String> kinds(List<ProductId> ids) {
		List<String> kinds = new ArrayList<>();
		// A null list is treated as empty, which in() then reads as no filter.
		for (ProductId id : ids == null ? List.<ProductId>of() : ids) {
			// The id value is an ordinal into DocumentKind.values(): id 2 maps to the third
			// constant, and an id outside the constant range throws
			// ArrayIndexOutOfBoundsException.
			kinds.add(DocumentKind.values()[(int) id.longValue()].name());
		}
		return kinds;
	}

	private static <T extends Request> T[] array(List<Request> rows, T[] empty, Supplier<T> factory) {
		List<T> list = new ArrayList<>();
		for (Request row : rows) {
			// Each row is copied into a new instance from factory; empty only fixes the array type
			// for toArray.
			list.add(RecordConverter.copy(row, factory.get()));
		}
		return list.toArray(empty);
	}

	/** Warunek " AND column IN (?, ...)" dla niepustej listy (jej wartosci trafiaja do params); pusta lub null: wszystko. */
	private static String in(String column, List<?> ids, List<Object> params) {
		// Returning early here also keeps repeat from getting -1, which would throw.
		if (ids == null || ids.isEmpty()) {
			return "";
		}
		params.addAll(ids);
		// Example: three ids give " AND col IN (?, ?, ?)": repeat writes size-1 copies of "?, "
		// and the closing "?)" adds the last one.
		return " AND " + column + " IN (" + "?, ".repeat(ids.size() - 1) + "?)";
	}

	/** Sumy dokumentow z okresu wedlug kluczy; lista ids (gdy niepusta) ogranicza kolumne filtered. */
	private TransactionHistory totals(String keys, TotalsType type, String filtered, List<?> ids, DateTime from,
			DateTime to) throws DatabaseException {
		// Dates go first because the date condition comes before the IN clause in the SQL.
		List<Object> params = new ArrayList<>(Arrays.asList(from, to));
		return new TransactionHistory(totals(keys, type, "d.DocDate BETWEEN ? AND ?" + in(filtered, ids, params), params));
	}

	/**
	 * Liczba dokumentow (DocumentCount) i suma (Total) wedlug kluczy, za caly okres albo dziennie
	 * (DocDay). Klucz z platnosci (p.) sumuje kwoty platnosci zamiast wartosci dokumentow.
	 */
	private List<Request> totals(String keys, TotalsType type, String condition, List<?> params) throws DatabaseException {
		// Payment mode is inferred from the text "p." in keys, so any key naming a payment column
		// switches to the payment join.
		boolean payments = keys.contains("p.");
		String day = type == TotalsType.DAY ? "CAST(d.DocDate AS DATE)" : "";
		// Example: keys d.OperatorId with DAY give "d.OperatorId, CAST(d.DocDate AS DATE)"; empty
		// keys with DAY give the cast alone; PERIOD gives the keys alone. Every caller passes keys
		// or DAY, since empty keys with PERIOD would leave GROUP BY empty.
		String group = keys.isEmpty() || day.isEmpty() ? keys + day : keys + ", " + day;
		// The DocDay alias attaches to the last grouped expression, the cast; COUNT(DISTINCT d.Id)
		// counts a document with several payments once after the payment join.
		String sql = "SELECT " + group + (day.isEmpty() ? "" : " AS DocDay")
				+ ", COUNT(DISTINCT d.Id) AS DocumentCount, SUM(" + (payments ? "p.Amount" : "d.Total") + ") AS Total"
				+ " FROM Document d" + (payments ? " JOIN Document_Payments p ON p.ParentId = d.Id" : "")
				+ " WHERE " + COUNTED + " AND " + condition + " GROUP BY " + group + " ORDER BY " + group;
		return store.query(null, sql, params.toArray());
	}
}
