/*
 * Runs the cashier service's reads and writes directly against the record store, as SQL and record
 * saves. Login and logout revolve around the operator's open shift, which is the newest Shift row
 * without ShiftStop. Opening and closing amounts are stored as Shift_CashBox child rows of that
 * shift. Cash box sums come from the shared SQL fragments below: the caller appends its own
 * condition after WHERE and then GROUPED. Operator writes and deletes are also reported to the
 * database through changed, and readShiftReport builds the report returned by logout and the
 * settlement reads.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import pl.com.insoft.pcpos7.application.main.CashierSettlement;
import pl.com.insoft.pos72db.OperatorField;

/**
 * Operacje uslugi kasjerow na lokalnej bazie (RecordStore): operatorzy (tabela Operator), zmiany
 * (Shift) z ruchami kasetki (Shift_CashBox: Type 0 to kwota na otwarcie zmiany, 1 kwota przy jej
 * zamknieciu), operacje autoryzowane (AuthorizationOperation) i zdarzenia RCP (RcpEvent).
 */
class CashierDatabase {
	static final int OPEN = 0;
	static final int CLOSE = 1;
	/** Wplata paragonu: platnosc paragonu zmiany liczona w kasetce obok jej ruchow. */
	static final int RECEIPT = 2;
	/**
	 * Sums one group per currency and payment form. Total adds every type, while the two other
	 * columns add only opening or only closing rows. For example, rows open 100 and close 80 give
	 * Total 180, PaymentInOnOpen 100 and PaymentOutOnClose 80.
	 */
	private static final String SUMS = "SELECT CurrencyId, PaymentFormId, SUM(Amount) AS Total, SUM(CASE WHEN Type = " + OPEN + " THEN Amount ELSE 0 END)"
			+ " AS PaymentInOnOpen, SUM(CASE WHEN Type = " + CLOSE + " THEN Amount ELSE 0 END) AS PaymentOutOnClose";
	/**
	 * Joins Shift so the appended condition can filter on shift columns such as ShiftStop. The
	 * string ends at WHERE and needs a condition appended.
	 */
	private static final String AMOUNTS = SUMS + " FROM Shift_CashBox b JOIN Shift s ON b.ParentId = s.Id WHERE ";
	/** Paragony zmiany liczone jak na zapleczu: aktywne, rodzaju paragonu (parametry: zmiana, rodzaj). */
	private static final String SHIFT_RECEIPTS = " d.ShiftId = ? AND d.Active AND d.Kind = ?";
	/**
	 * Kwoty kasetki z wplatami paragonow (PaymentIn): platnosci paragonow zmian (rodzaj paragonu
	 * pierwszym parametrem) w walucie swojej formy platnosci.
	 */
	private static final String WITH_RECEIPTS = SUMS + ", SUM(CASE WHEN Type = " + RECEIPT + " THEN Amount ELSE 0 END) AS PaymentIn"
			+ " FROM (SELECT ParentId, Type, CurrencyId, PaymentFormId, Amount FROM Shift_CashBox UNION ALL SELECT d.ShiftId, "
			+ RECEIPT + ", f.CurrencyId, p.PaymentFormId, p.Amount FROM Document d JOIN Document_Payments p ON p.ParentId = d.Id"
			+ " LEFT JOIN PaymentForm f ON f.Id = p.PaymentFormId WHERE d.Active AND NOT d.Cancelled AND d.Kind = ?) b"
			+ " JOIN Shift s ON b.ParentId = s.Id WHERE ";
	/**
	 * Ordering by currency first is what lets readShiftReport group consecutive rows per currency.
	 */
	private static final String GROUPED = " GROUP BY CurrencyId, PaymentFormId ORDER BY CurrencyId, PaymentFormId";

	private final Database database;
	private final RecordStore store;

	CashierDatabase(Database database) {
		this.database = database;
		this.store = database.store;
	}

	/**
	 * A missing row becomes ServiceException, so callers here never get null back.
	 */
	Request readOperator(ProductId id) throws ServiceException {
		Request operator = store.read("Operator", id);
		if (operator == null) {
			throw new ServiceException("Nie znaleziono operatora " + id);
		}
		return operator;
	}

	/** Zapisuje operatora i zwraca go odczytanego z bazy. */
	Request writeOperator(Request operator) throws ServiceException {
		// save returns the new id. Rereading returns the row as stored, which is also the record
		// passed to changed.
		Request stored = readOperator(store.save("Operator", operator));
		database.changed("Operator", List.of(stored));
		return stored;
	}

	void deleteOperator(ProductId id) throws ServiceException {
		store.delete("Operator", id);
		// The row no longer exists, so the change carries only its Id and Deleted set to true.
		database.changed("Operator", List.of(new Request().put("Id", id).put("Deleted", true)));
	}

	/** Wartosc pola operatora; gdy pole jest puste, attr. */
	String readOperatorField(ProductId id, OperatorField field, String attr) throws ServiceException {
		// The enum constant's name is used as the column name.
		String value = readOperator(id).getString(field.name());
		return value == null ? attr : value;
	}

	/** Zmienia pole operatora, o ile ma ono nadal wartosc oldValue. */
	void updateOperatorField(ProductId id, OperatorField field, String oldValue, String newValue)
			throws ServiceException {
		// Compare-and-set. IS NOT DISTINCT FROM lets a null oldValue match a null column. Zero
		// updated rows, whether from a missing operator or a changed value, fail with
		// ServiceException.
		if (store.execute("UPDATE Operator SET " + field.name() + " = ? WHERE Id = ? AND " + field.name()
				+ " IS NOT DISTINCT FROM ?", newValue, id, oldValue) == 0) {
			throw new ServiceException("Pole " + field + " operatora " + id + " nie ma wartości " + oldValue);
		}
		database.changed("Operator", List.of(readOperator(id)));
	}

	void saveAuthorization(OperationType type, ProductId cashierId, String confirmMessage) throws ServiceException {
		store.save("AuthorizationOperation", new Request().put("OperationType", type).put("CashierId", cashierId)
				.put("ConfirmMessage", confirmMessage).put("OperationDate", now()));
	}

	/**
	 * Loguje kasjera: sprawdza haslo (gdy logowanie nie jest autoryzowane) i kontynuuje jego otwarta
	 * zmiane albo otwiera nowa, z kwota na otwarcie z ustawien logowania.
	 */
	Request loginCashier(ProductId id, LoginSettings settings, RuleRecord cashier, boolean authorized)
			throws ServiceException, LoginException {
		// Read directly instead of through readOperator, so an unknown id becomes LoginException
		// UNKNOWN_CASHIER rather than ServiceException.
		Request operator = store.read("Operator", id);
		if (operator == null) {
			throw new LoginException(ErrorCode.UNKNOWN_CASHIER, "Nieznany kasjer " + id);
		}
		String password = operator.getString("Password");
		// The check is skipped when the login is authorized or the operator has no password.
		// Otherwise cashier must be non-null and its Password must match exactly.
		if (!authorized && password != null && !password.equals(cashier.getString("Password"))) {
			throw new LoginException(ErrorCode.WRONG_PASSWORD, "Błędne hasło kasjera");
		}
		// An existing open shift is resumed: it is only marked logged in, and no opening amount is
		// added.
		Request shift = openShift(id);
		if (shift != null) {
			store.execute("UPDATE Shift SET LoggedIn = TRUE WHERE Id = ?", shift.getId("Id"));
			return store.read("Shift", shift.getId("Id"));
		}
		shift = new Request().put("OperatorId", id).put("CashRegId", settings.getId("CashRegId"))
				.put("ShiftStart", now()).put("LoggedIn", true);
		// An opening cash box row is added only when CashOnDayOpen is set. Its currency and
		// payment form also come from the login settings.
		if (settings.getNumber("CashOnDayOpen") != null) {
			shift.put("CashBox", new RecordList(List.of(cashBoxRow(OPEN, settings.getId("CurrencyId"),
					settings.getId("PaymentFormId"), settings.getNumber("CashOnDayOpen")))));
		}
		return store.read("Shift", store.save("Shift", shift));
	}

	/**
	 * Wylogowuje kasjera; przy forceClose zamyka tez jego zmiane, zapisujac kwoty zamkniecia:
	 * wyliczone z kasetki (autoAmounts) albo policzone przez kasjera (settlements). Zwraca rekord
	 * zestawienia zmiany.
	 */
	Request logoutCashier(ProductId id, boolean forceClose, CashierSettlement settlements, boolean autoAmounts)
			throws ServiceException, LogoutException {
		// An open shift is required even when the shift is not being closed.
		Request shift = openShift(id);
		if (shift == null) {
			throw new LogoutException("Kasjer " + id + " nie ma otwartej zmiany");
		}
		ProductId shiftId = shift.getId("Id");
		if (forceClose) {
			List<Request> close = new ArrayList<>();
			// Each closing amount equals the shift's opening sum for that currency and payment
			// form. For example, a shift opened with 200 in one form closes with 200 in it.
			// Receipt payments are not part of AMOUNTS.
			if (autoAmounts) {
				for (Request row : store.query(null, AMOUNTS + "ParentId = ?" + GROUPED, shiftId)) {
					close.add(cashBoxRow(CLOSE, row.getId("CurrencyId"), row.getId("PaymentFormId"),
							row.getNumber("PaymentInOnOpen")));
				}
			} else if (settlements != null && settlements.getCurrencyTotals() != null) {
				for (CurrencyTotals currency : settlements.getCurrencyTotals()) {
					for (PaymentFormReport form : currency.getPaymentForms()) {
						close.add(cashBoxRow(CLOSE, currency.getId(), form.getId(), form.getCashierTotal()));
					}
				}
			}
			// Closing rows are linked to the shift before ShiftStop is set.
			for (Request row : close) {
				store.save("Shift_CashBox", row.put("ParentId", shiftId));
			}
			store.execute("UPDATE Shift SET LoggedIn = FALSE, ShiftStop = ? WHERE Id = ?", now(), shiftId);
		} else {
			store.execute("UPDATE Shift SET LoggedIn = FALSE WHERE Id = ?", shiftId);
		}
		// Both branches return the shift report, read after the update.
		return readShiftReport(shiftId);
	}

	void emergencyLogout(ProductId id) throws ServiceException {
		// Clears the logged-in flag on every logged-in shift of the operator. Shifts stay open,
		// since ShiftStop is untouched.
		store.execute("UPDATE Shift SET LoggedIn = FALSE WHERE OperatorId = ? AND LoggedIn", id);
	}

	boolean isCashierLoggedIn(ProductId id) throws ServiceException {
		return !store.query(null, "SELECT Id FROM Shift WHERE OperatorId = ? AND LoggedIn", id).isEmpty();
	}

	/** Zestawienie najnowszej zmiany kasjera rozpoczetej od shiftStart. */
	Request readSettlement(ProductId cashierId, DateTime shiftStart) throws ServiceException {
		// Picks the newest shift started at or after shiftStart. When start times are equal, the
		// higher Id wins.
		List<Request> shifts = store.query(null,
				"SELECT Id FROM Shift WHERE OperatorId = ? AND ShiftStart >= ? ORDER BY ShiftStart DESC, Id DESC",
				cashierId, shiftStart);
		if (shifts.isEmpty()) {
			throw new ServiceException("Brak zmiany kasjera " + cashierId + " od " + shiftStart);
		}
		return readShiftReport(shifts.get(0).getId("Id"));
	}

	/** Kwoty danego rodzaju (Type) z danego dnia. */
	CashBoxState readCashBoxState(DateTime date, int type) throws ServiceException {
		// Both sides are cast to DATE, so only the day counts: a date at 14:30 matches every row
		// of that day with the given type.
		return new CashBoxState(store.query(null, AMOUNTS + "Type = ? AND CAST(OperationDate AS DATE) = CAST(? AS DATE)" + GROUPED,
				type, date));
	}

	/** Kwoty zamkniecia zmian zamknietych dzisiaj (bez korekt, gdy ignoreCorrections). */
	Request readCashBoxSummary(boolean ignoreCorrections) throws ServiceException, ShiftCloseMissingException {
		// No shift closed today ends in ShiftCloseMissingException. Otherwise ShiftCount is the
		// number of such shifts.
		List<Request> shifts = store.query(null,
				"SELECT Id FROM Shift WHERE CAST(ShiftStop AS DATE) = CURRENT_DATE");
		if (shifts.isEmpty()) {
			throw new ShiftCloseMissingException("Brak dokumentu zamknięcia zmiany w dzisiejszym dniu");
		}
		// The bound value is the negation of ignoreCorrections. With ignoreCorrections true it
		// binds false, so only rows where Correction is false are summed. With false it binds true
		// and every row counts.
		return new Request().put("ShiftCount", shifts.size()).put("PaymentForms", new RecordList(store.query(null,
				AMOUNTS + "CAST(s.ShiftStop AS DATE) = CURRENT_DATE AND (NOT Correction OR ?)" + GROUPED,
				!ignoreCorrections)));
	}

	/** Id otwartej zmiany kasjera (jego kasetki) albo null. */
	ProductId readCashBoxData(ProductId operatorId) throws ServiceException {
		Request shift = openShift(operatorId);
		return shift == null ? null : shift.getId("Id");
	}

	RecordList readCurrentCashBox() throws ServiceException {
		// Covers every open shift of all operators and adds receipt payments. The receipt kind
		// fills the fragment's first parameter.
		return new RecordList(store.query(null, WITH_RECEIPTS + "s.ShiftStop IS NULL" + GROUPED, DocumentKind.RECEIPT));
	}

	TransactionHistory readShiftList(DateTime from, DateTime to, ProductId cashReg) throws ServiceException {
		// BETWEEN includes both from and to.
		return new TransactionHistory(store.query(null,
				"SELECT * FROM Shift WHERE CashRegId = ? AND ShiftStart BETWEEN ? AND ? ORDER BY ShiftStart, Id",
				cashReg, from, to));
	}

	RcpEventRecord saveRcpEvent(ProductId cashierId, boolean checkIn) throws ServiceException {
		Request event = new Request().put("CashierId", cashierId).put("CheckIn", checkIn).put("EventDate", now());
		RcpEventRecord stored = new RcpEventRecord();
		// The saved row is reread and its fields are copied into a fresh RcpEventRecord.
		stored.getFields().putAll(store.read("RcpEvent", store.save("RcpEvent", event)).getFields());
		return stored;
	}

	/** Zestawienie najnowszej zmiany operatora albo null, gdy nie mial zmiany. */
	Request readLatestShiftAmounts(ProductId operatorId) throws ServiceException {
		List<Request> shifts = store.query(null,
				"SELECT Id FROM Shift WHERE OperatorId = ? ORDER BY ShiftStart DESC, Id DESC", operatorId);
		return shifts.isEmpty() ? null : readShiftReport(shifts.get(0).getId("Id"));
	}

	/** Zmiana z sumami kasetki i lista walut (CurrencyInfo) z formami platnosci (PaymentForms). */
	Request readShiftReport(ProductId shiftId) throws ServiceException {
		// Subquery left open, closed by each use with a type and an alias. COALESCE gives 0 for a
		// shift with no rows of that type.
		String sum = "(SELECT COALESCE(SUM(Amount), 0) FROM Shift_CashBox WHERE ParentId = s.Id AND Type = ";
		// The shift must exist, since get(0) throws on an empty result.
		Request report = store.query(null, "SELECT Id AS ShiftId, OperatorId AS CashierId, OperatorId, CashRegId,"
				+ " ShiftStart, ShiftStop, LoggedIn, " + sum + OPEN + ") AS TotalCashIn, " + sum + CLOSE
				+ ") AS TotalCashOut FROM Shift s WHERE Id = ?", shiftId).get(0);
		// Counts only the shift's active receipts: non-cancelled ones, cancelled ones, and the
		// total value of the cancelled.
		report.getFields().putAll(store.query(null, "SELECT COUNT(CASE WHEN NOT d.Cancelled THEN 1 END) AS TotalReceiptCount,"
				+ " COUNT(CASE WHEN d.Cancelled THEN 1 END) AS TotalCanceledReceiptCount,"
				+ " COALESCE(SUM(CASE WHEN d.Cancelled THEN d.Total END), 0) AS TotalCanceledReceiptValue"
				+ " FROM Document d WHERE" + SHIFT_RECEIPTS, shiftId, DocumentKind.RECEIPT).get(0).getFields());
		// Counts active items of non-cancelled receipts only. ReceiptItemCount counts lines, and
		// TotalReceiptItemsCount sums quantities.
		report.getFields().putAll(store.query(null, "SELECT COUNT(*) AS ReceiptItemCount, COALESCE(SUM(i.Quantity), 0)"
				+ " AS TotalReceiptItemsCount FROM Document d JOIN Document_Items i ON i.ParentId = d.Id WHERE" + SHIFT_RECEIPTS
				+ " AND NOT d.Cancelled AND i.Active", shiftId, DocumentKind.RECEIPT).get(0).getFields());
		RecordList currencies = new RecordList();
		Request currency = null;
		// Parameter order is the receipt kind, used inside the subquery, then the shift id. Rows
		// arrive sorted by currency, so a new entry starts whenever CurrencyId changes. For
		// example, rows for currency 1 with forms 1 and 2, then currency 2 with form 1, give two
		// entries. Objects.equals keeps null currency ids from a payment with no matching form
		// together.
		for (Request form : store.query(null, WITH_RECEIPTS + "ParentId = ?" + GROUPED, DocumentKind.RECEIPT, shiftId)) {
			if (currency == null || !Objects.equals(currency.getId("CurrencyId"), form.getId("CurrencyId"))) {
				currency = new Request().put("CurrencyId", form.getId("CurrencyId")).put("PaymentForms",
						new RecordList());
				currencies.add(currency);
			}
			currency.getRecordList("PaymentForms").add(form);
		}
		return report.put("CurrencyInfo", currencies);
	}

	TransactionHistory loadOperators() throws ServiceException {
		return new TransactionHistory(store.query(null, "SELECT * FROM Operator ORDER BY Id"));
	}

	TransactionHistory loadOperatorProfiles() throws ServiceException {
		return new TransactionHistory(store.query(null, "SELECT * FROM OperatorProfile ORDER BY Id"));
	}

	/**
	 * Returns the newest open shift by Id, or null when none is open.
	 */
	private Request openShift(ProductId operatorId) throws ServiceException {
		List<Request> shifts = store.query(null,
				"SELECT * FROM Shift WHERE OperatorId = ? AND ShiftStop IS NULL ORDER BY Id DESC", operatorId);
		return shifts.isEmpty() ? null : shifts.get(0);
	}

	/**
	 * ParentId is left to the caller: logout adds it, and login nests the row in the new shift's
	 * CashBox list.
	 */
	private static Request cashBoxRow(int type, ProductId currencyId, ProductId paymentFormId, Object amount) {
		return new Request().put("Type", type).put("CurrencyId", currencyId).put("PaymentFormId", paymentFormId)
				.put("Amount", amount).put("OperationDate", now());
	}

	/**
	 * Uses the current wall-clock time in milliseconds.
	 */
	private static DateTime now() {
		return new DateTime(System.currentTimeMillis());
	}
}
