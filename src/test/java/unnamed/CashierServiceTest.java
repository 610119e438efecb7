/*
 * Exercises the cashier service of a running back end: operators and their cached list, the
 * operator module's availability, authorised operations, login, logout and shift-close reports,
 * receipts counted into a shift, and work-time events. Each test starts a back end on its own
 * in-memory H2 database, and the AfterEach method closes the latest one. The write helper stores
 * an operator with a fixed password. The login helper opens a shift on register 7 with payment
 * form and currency 1 and returns the shift id.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import pl.com.insoft.pcpos7.application.main.CashierSettlement;
import pl.com.insoft.pcpos7.application.main.ControlledOperations;
import pl.com.insoft.pos72db.OperatorField;

class CashierServiceTest {
	/**
	 * Static because JUnit creates a new test instance per test method; the counter keeps database
	 * names distinct across tests, so no test sees another's tables.
	 */
	private static int databases;
	private Backend backend;

	private CashierService start(String... settings) throws Exception {
		Properties p = new Properties();
		// The pre-increment makes the first start use cashier1, the next cashier2, and so on.
		p.setProperty("DatabaseUrl", "jdbc:h2:mem:cashier" + ++databases);
		// Settings come as name-value pairs, so the array length must be even or settings[i + 1]
		// runs past the end. A DatabaseUrl pair overrides the generated URL because it is set
		// after it.
		for (int i = 0; i < settings.length; i += 2) {
			p.setProperty(settings[i], settings[i + 1]);
		}
		backend = Backend.start(new Settings(p));
		return backend.cashierService;
	}

	@AfterEach
	void stop() {
		// Closes only the back end of the latest start, so a test that starts twice must close the
		// first one itself.
		backend.close();
	}

	private static Operator write(CashierService service, String name, String code) throws Exception {
		// The password must match the one the login helper sends; otherwise login fails with
		// WRONG_PASSWORD.
		Operator operator = OperatorFactory.toOperator(new Request().put("Name", name).put("Code", code)
				.put("Password", "tajne"));
		// The test reads the operator's key with getKey right after this call and expects it to be
		// non-null.
		service.writeOperator(operator);
		return operator;
	}

	private static ProductId login(CashierService service, ProductId id, String amount) throws Exception {
		LoginSettings settings = new LoginSettings();
		// Opening cash is passed as text and turned into a BigDecimal, for example "150.50", so
		// amounts keep their exact scale.
		settings.put("CashRegId", new ProductId(7)).put("CashOnDayOpen", new BigDecimal(amount))
				.put("PaymentFormId", new ProductId(1)).put("CurrencyId", new ProductId(1));
		// The record returned by loginCashier carries the shift id under Id, which the tests
		// compare with later reports.
		return service.loginCashier(id, settings, new Request().put("Password", "tajne"), false).getId("Id");
	}

	@Test
	void operatorsAreWrittenReadUpdatedAndDeleted() throws Exception {
		CashierService service = start();
		Operator anna = write(service, "Anna", "K1");
		Operator jan = write(service, "Jan", "K2");
		ProductId annaId = anna.getKey();
		assertNotNull(annaId);
		OperatorListView cashiers = service.getCashiers();
		// Both written operators appear in the list without a reload, so writing also updates the
		// cached list.
		assertEquals(2, cashiers.size());
		// assertSame checks that reading by id returns the very object held in the list.
		assertSame(service.findOperatorInList(annaId), service.readOperator(annaId));
		assertEquals(jan.getKey(), service.findCashierByCode("K2").getKey());
		assertThrows(OperatorException.class, () -> service.findCashierByCode("K9"));
		// A 50-character code is expected to be refused with CashierException.
		assertThrows(CashierException.class, () -> write(service, "Ewa", "K".repeat(50)));
		assertEquals("Anna", service.getOperatorInfo(annaId).getString("Name"));

		// updateOperator takes the expected old value alongside the new one; the stale-value call
		// below must fail with OperatorException.
		service.updateOperator(annaId, OperatorField.Name, "Anna", "Anna Nowak");
		assertEquals("Anna Nowak", service.readOperatorName(annaId, OperatorField.Name, null));
		assertEquals("Anna Nowak", service.findOperatorInList(annaId).getData().getString("Name"));
		assertThrows(OperatorException.class, () -> service.updateOperator(annaId, OperatorField.Name, "Anna", "X"));

		service.deleteOperator(jan.getKey());
		// The list fetched before the delete drops to 1, so getCashiers hands out a live view
		// rather than a snapshot.
		assertEquals(1, cashiers.size());
		assertNull(service.findOperatorInList(jan.getKey()));
		// After a delete, readOperator reports OperatorException while getOperatorInfo reports
		// DataAccessException.
		assertThrows(OperatorException.class, () -> service.readOperator(jan.getKey()));
		assertThrows(DataAccessException.class, () -> service.getOperatorInfo(jan.getKey()));
	}

	@Test
	void operatorListIsLoadedAtStartAndReloadedFromDatabase() throws Exception {
		// DB_CLOSE_DELAY=-1 keeps the H2 in-memory database alive after the first back end closes,
		// so the second start finds the stored operator.
		String url = "jdbc:h2:mem:cashierRestart;DB_CLOSE_DELAY=-1";
		ProductId anna = write(start("DatabaseUrl", url), "Anna", "K1").getKey();
		backend.close();
		CashierService service = start("DatabaseUrl", url);
		assertEquals(anna, service.findCashierByCode("K1").getKey());

		// These rows are saved straight into the store, bypassing the service, so the cached list
		// does not know them yet.
		ProductId jan = backend.database.store.save("Operator", new Request().put("Name", "Jan"));
		backend.database.store.save("OperatorProfile", new Request().put("Name", "Kierownik"));
		assertNull(service.findOperatorInList(jan));
		// readOperator reads the row from the database but leaves the cached list as it was, as
		// the next assertion shows.
		assertEquals("Jan", service.readOperator(jan).getData().getString("Name"));
		assertNull(service.findOperatorInList(jan));
		// registerOperator with a waiter, then flushBuffers, triggers the reload. waitFor blocks
		// until the waiter is released or its timeout passes, so afterwards the list holds both
		// operators.
		TaskWaiter loaded = AppContext.newWaiter();
		service.registerOperator(loaded);
		service.flushBuffers();
		loaded.waitFor();
		assertEquals(2, service.getCashiers().size());
		assertNotNull(service.findOperatorInList(jan));

		// The history is a cursor, so next must return true before getRecord gives the first
		// profile.
		TransactionHistory profiles = service.readOperatorProfiles();
		assertTrue(profiles.next());
		assertEquals("Kierownik", profiles.getRecord().getString("Name"));
	}

	@Test
	void operatorModuleFollowsTheDatabase() throws Exception {
		CashierService service = start();
		assertTrue(service.isOperatorAvailable());
		assertTrue(service.isOperatorLoggedIn());
		// Dropping the table after start turns availability false, so availability follows the
		// database rather than a value fixed at start.
		backend.database.store.execute("DROP TABLE Operator");
		assertFalse(service.isOperatorAvailable());
	}

	@Test
	void authorisedOperationsAreMappedAndStored() throws Exception {
		CashierService service = start();
		ProductId cashier = new ProductId(3);
		service.saveAuthorizationOperation(ControlledOperations.breakOperation, cashier, "przerwa");
		service.saveAuthorizationOperation(ControlledOperations.orderFromCustomerList, cashier, "lista");
		// An operation with an unknown name is expected to be skipped, so only two rows exist. The
		// known operations are stored under the type names Break and OrderFromCustomerList.
		service.saveAuthorizationOperation(new ControlledOperation("nieznana"), cashier, "nic");
		List<Request> rows = backend.database.store.query(null,
				"SELECT OperationType, CashierId, ConfirmMessage FROM AuthorizationOperation ORDER BY Id");
		assertEquals(2, rows.size());
		assertEquals("Break", rows.get(0).getString("OperationType"));
		assertEquals("OrderFromCustomerList", rows.get(1).getString("OperationType"));
		assertEquals(cashier, rows.get(0).getId("CashierId"));
	}

	@Test
	void loginLogoutAndShiftCloseReportWhatWasStored() throws Exception {
		CashierService service = start();
		Operator anna = write(service, "Anna", "K1");
		ProductId id = anna.getKey();
		// One second back, so the shift opened during this test starts after before when the
		// settlement is looked up by time.
		DateTime before = new DateTime(System.currentTimeMillis() - 1000);
		LoginException wrong = assertThrows(LoginException.class,
				() -> service.loginCashier(id, new LoginSettings(), new Request().put("Password", "zle"), false));
		assertEquals(ErrorCode.WRONG_PASSWORD, wrong.getErrorCode());
		// An unknown cashier id gives UNKNOWN_CASHIER even with null credentials.
		assertEquals(ErrorCode.UNKNOWN_CASHIER, assertThrows(LoginException.class,
				() -> service.loginCashier(new ProductId(99), new LoginSettings(), null, true)).getErrorCode());
		// No shift has been closed yet, so the summary refuses with ShiftCloseMissingException.
		assertThrows(ShiftCloseMissingException.class, () -> service.getCashBoxSummary(false));

		ProductId shift = login(service, id, "100");
		assertTrue(service.isCashierLoggedIn(anna));
		assertEquals(shift, service.getCashBoxData(id));
		// The open cash box total equals the opening cash of 100.
		assertEquals(0, new BigDecimal("100").compareTo(((Request) service.getCurrentCashBox().get(0)).getNumber("Total")));

		// With the close flag false, logout leaves the shift open: the report has no stop time,
		// and logging in again returns the same shift even with a new amount of 5.
		ShiftReport open = service.logoutCashier(id, false, null, null, false);
		assertNull(open.getStop());
		assertFalse(service.isCashierLoggedIn(anna));
		assertEquals(shift, login(service, id, "5"));

		// The settlement holds currency 1 with payment form 1, where the cashier declared 250.
		CurrencyTotals pln = new CurrencyTotals();
		PaymentFormReport cash = new PaymentFormReport();
		cash.put("PaymentFormId", new ProductId(1)).put("TotalCashier", new BigDecimal("250"));
		pln.put("CurrencyId", new ProductId(1)).put("PaymentForms", new RecordList(List.of(cash)));
		// Logout with the close flag true ends the shift and builds the report from this
		// settlement.
		ShiftReport report = service.logoutCashier(id, true, null, new CashierSettlement(pln), false);
		assertEquals(shift, report.getShift());
		assertNotNull(report.getStop());
		// Cash in stays at the first login's 100; the 5 from the second login on the same shift is
		// not added.
		assertEquals(new Points(new BigDecimal("100")), report.getTotalCashIn());
		// Cash out and the form's payment out on close both take the declared 250.
		assertEquals(new Points(new BigDecimal("250")), report.getCashOut());
		assertEquals(new Points(new BigDecimal("250")), report.getCurrency(0).getPaymentForm(0).getPaymentOutOnClose());
		// A second close of a shift that is already closed fails with LogoutException, and no cash
		// box stays attached to the cashier.
		assertThrows(LogoutException.class, () -> service.logoutCashier(id, true, null, null, false));
		assertNull(service.getCashBoxData(id));
		assertTrue(service.getCurrentCashBox().isEmpty());

		DateTime now = new DateTime(System.currentTimeMillis());
		RuleRecord summary = service.getCashBoxSummary(false);
		assertEquals(1, summary.getNumber("ShiftCount").intValue());
		// The summary total of 350 matches 100 cash in plus 250 cash out of the single closed
		// shift.
		assertEquals(0, new BigDecimal("350").compareTo(((Request) summary.getRecordList("PaymentForms").get(0)).getNumber("Total")));
		// The CLOSE state lists only the 250 counted at close.
		RecordList closed = service.getCashBoxState(now, CashierDatabase.CLOSE);
		assertEquals(0, new BigDecimal("250").compareTo(((Request) closed.get(0)).getNumber("Total")));
		assertEquals(0, new BigDecimal("250").compareTo(service.readLatestShiftAmounts(id).getNumber("TotalCashOut")));
		assertEquals(shift, service.getShiftSettlementData(id, before).getShift());
		// A start time a minute after now finds no shift, so the lookup throws CashierException.
		assertThrows(CashierException.class, () -> service.getShiftSettlementData(id, new DateTime(now.getTime() + 60000)));
		// Register 7 holds exactly one shift between before and a second after now, so next is
		// true once and then false.
		TransactionHistory shifts = service.readShiftList(before, new DateTime(now.getTime() + 1000), new ProductId(7));
		assertTrue(shifts.next());
		assertFalse(shifts.next());

		// A new login after the close opens a new shift with a different id.
		ProductId next = login(service, id, "0");
		assertNotEquals(shift, next);
		// emergencyLogout logs the cashier out without closing the shift, so the cash box still
		// points at the new shift.
		service.emergencyLogout(anna);
		assertFalse(service.isCashierLoggedIn(anna));
		assertEquals(next, service.getCashBoxData(id));
	}

	/** Paragon zmiany zapisany przez usluge dokumentow kasy, zaplacony gotowka (forma 1). */
	private ProductId receipt(ProductId shift, int total, Request... items) throws Exception {
		// The single payment uses form 1 with the receipt total as its amount, so each receipt is
		// fully paid in cash.
		ReceiptDocument receipt = new ReceiptDocument(new Request().put("ShiftId", shift).put("Total", total)
				.put("Items", new RecordList(List.of(items))).put("Payments",
						new RecordList(List.of(new Request().put("PaymentFormId", new ProductId(1)).put("Amount", total)))));
		backend.receiptService.saveReceiptDocument(receipt);
		// The Id is read from the receipt's record after saving, so the caller can pass it on, for
		// example to saveCancelledReceipt.
		return receipt.toRecord().getId("Id");
	}

	@Test
	void receiptsOfTheShiftShowInItsReportAndTheCurrentCashBox() throws Exception {
		CashierService service = start();
		// Inserts the cash payment form, id 1 in currency 1, that the receipts pay with.
		backend.database.store.execute("INSERT INTO PaymentForm (Id, Name, CurrencyId) VALUES (1, 'Gotówka', 1)");
		ProductId id = write(service, "Ewa", "K5").getKey();
		ProductId shift = login(service, id, "150.50");
		receipt(shift, 40, new Request().put("Quantity", 2).put("Price", 20));
		receipt(shift, 60, new Request().put("Quantity", 1).put("Price", 60));
		// The third receipt, worth 99 (1 x 99), is saved and then cancelled by its returned id.
		backend.receiptService.saveCancelledReceipt(receipt(shift, 99, new Request().put("Quantity", 1).put("Price", 99)));
		Request box = (Request) service.getCurrentCashBox().get(0);
		// 250.50 is the 150.50 opening cash plus 40 and 60; the cancelled 99 is not counted.
		assertEquals(0, new BigDecimal("250.50").compareTo(box.getNumber("Total")));
		ShiftReport report = service.logoutCashier(id, true, null, null, false);
		// Only the two receipts that stay valid are counted; the cancelled one is counted
		// separately with its value of 99.00.
		assertEquals(2, report.getReceiptCount());
		assertEquals(1, report.getCanceledReceiptCount());
		assertEquals(new Points(new BigDecimal("99.00")), report.getCanceledReceiptValue());
		// The two valid receipts have one position each, and their quantities 2 and 1 sum to the
		// items total of 3.
		assertEquals(2, report.getReceiptItemCount());
		assertEquals(0, PointsUtil.of(3).compareTo(report.getReceiptItemsTotal()));
		// Payment in on cash is 40 + 60 = 100.00.
		assertEquals(new Points(new BigDecimal("100.00")), report.getCurrency(0).getPaymentForm(0).getPaymentIn());
	}

	@Test
	void shiftCloseTakesAmountsFromTheCashBoxForAnAdmin() throws Exception {
		// With amounts taken from shift close, the admin role and shift reports turned off, logout
		// returns no report, yet the shift's amounts are still stored.
		CashierService service = start("AmountSource", "AmountFromShiftClose", "UserRole", "PosAdmin",
				"ShiftReportEnabled", "false");
		ProductId id = write(service, "Anna", "K1").getKey();
		ProductId shift = login(service, id, "80");
		assertNull(service.logoutCashier(id, true, null, null, false));
		Request amounts = (Request) service.readLatestShiftAmounts(id);
		assertEquals(shift, amounts.getId("ShiftId"));
		// With no settlement passed, cash out is taken from the cash box, which holds the 80
		// opening amount.
		assertEquals(0, new BigDecimal("80").compareTo(amounts.getNumber("TotalCashOut")));
	}

	@Test
	void workTimeEventsAreStored() throws Exception {
		CashierService service = start();
		// Check-in and check-out events for cashier 3 get separate ids, and both are stored as
		// rows.
		RcpEventRecord in = service.saveRcpEvent(new ProductId(3), true);
		RcpEventRecord out = service.saveRcpEvent(new ProductId(3), false);
		assertTrue(in.getBoolean("CheckIn"));
		assertFalse(out.getBoolean("CheckIn"));
		assertNotEquals(in.getId("Id"), out.getId("Id"));
		assertEquals(2, backend.database.store.query(null, "SELECT * FROM RcpEvent WHERE CashierId = ?", 3L).size());
	}
}
