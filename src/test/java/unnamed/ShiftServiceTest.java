/*
 * Tests ShiftService, and the PosService it returns from getCache, on documents, payments and
 * shifts written straight into the RecordStore or through the receipt and cashier services. Each
 * test starts a fresh numbered in-memory database with Sale.MaxDiscount 10. Times are whole hours
 * after T0, 08:00 local time, so at(26) lands on the following day. Helpers build records from
 * name/value pairs, drain a TransactionHistory into a list, and compare amounts with compareTo so
 * scale is ignored.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShiftServiceTest {
	/**
	 * Going through the system zone makes at(0) 08:00 local time wherever the tests run.
	 */
	private static final long T0 = LocalDateTime.of(2026, 3, 2, 8, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
	private static int count;
	private Backend backend;
	private ShiftService shifts;
	private RecordStore store;

	@BeforeEach
	void start() throws Exception {
		Properties p = new Properties();
		p.setProperty("DatabaseUrl", "jdbc:h2:mem:shift" + ++count);
		p.setProperty("Sale.MaxDiscount", "10");
		backend = Backend.start(new Settings(p));
		shifts = backend.shiftService;
		store = backend.database.store;
	}

	@AfterEach
	void stop() {
		backend.close();
	}

	static DateTime at(int hour) {
		// An hour is 3,600,000 ms, and the long literal makes the product long, so large hour
		// counts cannot overflow int.
		return new DateTime(T0 + hour * 3600000L);
	}

	private ProductId save(String table, Object... fields) throws Exception {
		return store.save(table, record(fields));
	}

	static Request record(Object... fields) {
		Request r = new Request();
		for (int i = 0; i < fields.length; i += 2) {
			r.put((String) fields[i], fields[i + 1]);
		}
		return r;
	}

	static RecordList list(Request... rows) {
		return new RecordList(List.of(rows));
	}

	/**
	 * The history is read to its end and not closed.
	 */
	static List<RuleRecord> rows(TransactionHistory h) {
		List<RuleRecord> rows = new ArrayList<>();
		while (h.next()) {
			rows.add(h.getRecord());
		}
		return rows;
	}

	static void assertAmount(String expected, Object row, String field) {
		assertEquals(0, new BigDecimal(expected).compareTo(((RuleRecord) row).getNumber(field)), field + " " + row);
	}

	/** Paragon zapisany przez usluge dokumentow kasy, jak zapisuje go kasa. */
	private ProductId receipt(ProductId op, ProductId shift, DateTime date, int total, String number, Request... payments)
			throws Exception {
		// The number doubles as the fiscal number, and the payments are nested as a RecordList.
		ReceiptDocument receipt = new ReceiptDocument(record("OperatorId", op, "ShiftId", shift, "DocDate", date, "Total", total,
				"Number", number, "FiscalNumber", number, "Payments", list(payments)));
		backend.receiptService.saveReceiptDocument(receipt);
		// The id is read from the receipt after the save, so saving writes the new id into the
		// document.
		return receipt.toRecord().getId("Id");
	}

	@Test
	void summariesAndTotalsComeFromStoredDocumentsAndPayments() throws Exception {
		ProductId op1 = save("Operator", "Name", "Anna"), op2 = save("Operator", "Name", "Jan");
		ProductId cash = save("PaymentForm", "Name", "Got\u00f3wka"), card = save("PaymentForm", "Name", "Karta");
		ProductId shift1 = save("Shift", "OperatorId", op1, "ShiftStart", at(0));
		ProductId shift2 = save("Shift", "OperatorId", op2, "ShiftStart", at(0));
		// sale and payIn are ids made from DocumentKind ordinals, and the tests below use them as
		// document-kind filters.
		ProductId pos = new ProductId(3), sale = new ProductId(DocumentKind.RECEIPT.ordinal());
		ProductId payIn = new ProductId(DocumentKind.PAY_IN.ordinal());
		// Only shift1 is put on register 3, which the register filter relies on below.
		store.execute("UPDATE Shift SET CashRegId = ? WHERE Id = ?", pos, shift1);
		ProductId a = receipt(op1, shift1, at(1), 30, "P/1", record("PaymentFormId", cash, "Amount", 20),
				record("PaymentFormId", card, "Amount", 10));
		receipt(op1, shift1, at(26), 15, "P/2", record("PaymentFormId", cash, "Amount", 15));
		// The 99 receipt is saved and then cancelled, and it stays out of op1's totals: 30 + 15 =
		// 45.
		backend.receiptService.saveCancelledReceipt(receipt(op1, shift1, at(3), 99, null, record("PaymentFormId", cash, "Amount", 99)));
		save("Document", "Kind", DocumentKind.PAY_IN, "OperatorId", op2, "ShiftId", shift2, "DocDate", at(2), "Total", 7,
				"Number", "KP/1", "Payments", list(record("PaymentFormId", card, "Amount", 7)));
		DateTime from = at(0), to = at(48);

		List<RuleRecord> byOperators = rows(shifts.getSummaryByOperators(from, to, List.of(op1)));
		assertEquals(1, byOperators.size());
		assertEquals(2, byOperators.get(0).getNumber("DocumentCount").intValue());
		// Two documents remain for op1: P/1 for 30 and P/2 for 15.
		assertAmount("45", byOperators.get(0), "Total");
		assertEquals(2, rows(shifts.getSummaryByOperators(from, to, null)).size());
		List<RuleRecord> byPayments = rows(shifts.getSummaryByPayments(from, to, null));
		// Cash is 20 + 15 = 35 without the cancelled 99, and card is 10 from P/1 plus 7 from the
		// pay-in, giving 17.
		assertAmount("35", byPayments.get(0), "Total");
		assertAmount("17", byPayments.get(1), "Total");
		assertAmount("7", rows(shifts.getSummaryByDocuments(from, to, List.of(payIn))).get(0), "Total");
		assertAmount("45", rows(shifts.getSummaryByOperator(from, to, op1)).get(0), "Total");
		assertEquals(3, rows(shifts.getDetailsByOperator(from, to, op1)).size());
		// at(1) and at(26) fall on different days, so DAY totals give two rows where PERIOD gives
		// one.
		assertEquals(2, rows(shifts.getTotalsForOperators(List.of(op1), TotalsType.DAY, from, to)).size());
		assertEquals(1, rows(shifts.getTotalsForOperators(List.of(op1), TotalsType.PERIOD, from, to)).size());
		assertAmount("17", rows(shifts.getTotalsForPayments(List.of(card), TotalsType.PERIOD, from, to)).get(0), "Total");
		assertAmount("45", rows(shifts.getTotalsForDocuments(List.of(sale), TotalsType.PERIOD, from, to)).get(0), "Total");
		assertEquals(shift2, rows(shifts.getTotalsByShift(List.of(op2), TotalsType.PERIOD, from, to)).get(0).getId("ShiftId"));
		assertAmount("45", rows(shifts.getOperatorTotals(sale)).get(0), "Total");
		assertEquals(2, rows(shifts.getOperatorDetails(sale)).size());
		// The second row holds the 7 from op2's pay-in.
		assertAmount("7", rows(shifts.getCurrentTotals()).get(1), "Total");
		assertEquals(2, rows(shifts.getCurrentStatus()).get(0).getNumber("DocumentCount").intValue());

		assertAmount("35", shifts.getCashBoxState(op1).get(0), "Amount");
		assertEquals(2, shifts.getCashBoxStatus().getNumber("OpenShifts").intValue());
		// Two shifts are open, and the amount 52 is cash 35 plus card 17.
		assertAmount("52", shifts.getCashBoxStatus(), "Amount");
		assertEquals(2, shifts.getPaymentForms(a).length);
		assertEquals(1, shifts.getPaymentFormCounters(a)[1].getNumber("Counter").intValue());
		ShiftReport report = shifts.getShiftReport(op1, from, to);
		assertAmount("45", report, "Total");
		assertEquals(2, report.getRecordList("Payments").size());
		RecordList fiscal = shifts.getFiscalReport(op1, from, to);
		assertEquals(2, fiscal.size());
		assertAmount("30", fiscal.get(0), "Total");
		// P/2 alone matches the number filter. Register 3 with an empty filter returns all three
		// op1 receipts, the cancelled one included.
		assertEquals(1, shifts.getDocumentsByFilter(op1, from, to, "P/2", true).size());
		assertEquals(3, shifts.getDocumentsByFilter(pos, from, to, "", false).size());
		assertEquals(2, shifts.getDocumentDetails(a, new DocumentDetailsParameters()).getRecordList("Payments").size());
	}

	@Test
	void shiftOpenedAndClosedByTheCashierServiceIsSettledInTheBackOffice() throws Exception {
		Operator anna = OperatorFactory.toOperator(new Request().put("Name", "Anna").put("Code", "K1"));
		backend.cashierService.writeOperator(anna);
		ProductId op = anna.getKey();
		LoginSettings open = new LoginSettings();
		open.put("CashRegId", new ProductId(1));
		// Logging in with register 1 opens a shift, and the returned record carries its id.
		ProductId shift = backend.cashierService.loginCashier(op, open, anna.getData(), true).getId("Id");
		DateTime now = new DateTime(System.currentTimeMillis()), before = new DateTime(now.getTime() - 3600000);
		DateTime after = new DateTime(now.getTime() + 3600000);
		assertEquals(ShiftStatus.OPEN, shifts.getShiftStatus(op));
		// Asking after the login finds the shift, while asking an hour before finds none.
		assertEquals(shift, shifts.getCashierShiftChange(op, after).getId("Id"));
		assertNull(shifts.getCashierShiftChange(op, before));
		assertNull(shifts.getShiftTimes(op).getDate("ShiftStop"));
		backend.cashierService.logoutCashier(op, true, null, null, false);
		assertEquals(ShiftStatus.CLOSED, shifts.getShiftStatus(op));
		assertNotNull(shifts.getShiftTimes(op).getDate("ShiftStop"));
		assertEquals(1, shifts.getCashierShiftStatus(op, ShiftStatus.CLOSED).size());
		// A closed shift with no settlement is not yet among the settled ones.
		assertTrue(shifts.getSettledShifts(op, before, after).isEmpty());

		SettlementDocument settlement = new SettlementDocument();
		settlement.put("ShiftId", shift).put("Payments", list(record("PaymentFormId", new ProductId(1), "Amount", 45)));
		// Saving a settlement for the shift moves it from CLOSED to SETTLED.
		ProductId id = shifts.saveCashierShiftSettlement(settlement);
		assertEquals(ShiftStatus.SETTLED, shifts.getShiftStatus(op));
		assertEquals(1, shifts.getSettlementDocument(id).getRecordList("Payments").size());
		assertEquals(id, shifts.getSettlementDocumentFor(shift).getId("Id"));
		assertEquals(1, shifts.getSettledShifts(op, before, after).size());
		assertEquals(1, shifts.getSettledShiftsFiltered(op, before, after, List.of(shift)).size());
		assertTrue(shifts.getSettledShiftsFiltered(op, before, after, List.of(new ProductId(999))).isEmpty());
		assertEquals(shift, rows(shifts.getLastShift()).get(0).getId("Id"));
	}

	@Test
	void partialReceiptsAddUpPerProduct() throws Exception {
		// A plain document serves as the receipt the partial receipts point to.
		ProductId receipt = save("Document", "DocDate", at(0)), p5 = new ProductId(5), p6 = new ProductId(6);
		ProductId first = shifts.savePartialReceipt(record("ReceiptId", receipt, "DocDate", at(1), "Items",
				list(record("ProductId", p5, "Quantity", 1), record("ProductId", p6, "Quantity", 2))));
		shifts.savePartialReceipt(record("ReceiptId", receipt, "DocDate", at(2), "Items", list(record("ProductId", p5, "Quantity", 2))));
		PartialReceiptItems items = shifts.getPartialReceiptItems(receipt);
		// Product 5 adds up to 1 + 2 = 3 across both partial receipts, while product 6 has 2.
		assertAmount("3", items.get(0), "Quantity");
		assertAmount("2", items.get(1), "Quantity");
		assertEquals(2, shifts.getPartialReceiptList(receipt, at(0), at(5)).size());
		assertEquals(2, shifts.getPartialReceiptDocument(first).getRecordList("Items").size());
	}

	@Test
	void operatorsPaymentFormsCurrenciesAndNewDocument() throws Exception {
		ProductId op = save("Operator", "Code", "K1", "Name", "Anna");
		ProductId pln = save("Currency", "Code", "PLN");
		ProductId cash = save("PaymentForm", "Name", "Got\u00f3wka", "CurrencyId", pln);
		assertEquals("Anna", shifts.getOperator(op).getString("Name"));
		assertEquals("Got\u00f3wka", shifts.getPaymentForm(cash).getString("Name"));
		assertEquals(1, shifts.getPaymentFormList().length);
		assertEquals("PLN", shifts.getCurrency(pln).getString("Code"));
		assertEquals(1, shifts.getCurrencies().length);
		assertEquals("PLN", ((RuleRecord) shifts.getCashBoxSetup().get(0)).getString("CurrencyCode"));
		OperationException e = assertThrows(OperationException.class, () -> shifts.getCurrency(new ProductId(99)));
		assertInstanceOf(DataException.class, e.getCause());
		DocumentInfo info = shifts.saveDocument();
		assertNotNull(store.read("Document", info.getId("Id")));
		// The Sale.MaxDiscount setting comes back here as "10".
		assertEquals("10", shifts.getSaleSettings().getString("MaxDiscount"));
	}

	@Test
	void stationsGroupsAndAssignments() throws Exception {
		PosService pos = (PosService) shifts.getCache();
		PosGroup group = new PosGroup();
		group.put("Name", "Sala");
		ProductId groupId = pos.updateGroup(group);
		PosStation station = new PosStation();
		station.put("Name", "Kasa 1").put("Number", 1).put("PosGroupId", groupId);
		ProductId stationId = pos.updateStation(station);
		station.put("Name", "Kasa 1a").put("PrinterId", stationId);
		// Saving the same PosStation object again, with a new name and printer, keeps its id.
		assertEquals(stationId, pos.updateStation(station));
		PosStation other = new PosStation();
		other.put("Name", "Kasa 2").put("Number", 1);
		// A second station with number 1 is rejected.
		assertThrows(StationSaveException.class, () -> pos.updateStation(other));
		ProductId shift = save("Shift", "CashRegId", stationId, "ShiftStart", at(0));
		save("Document", "ShiftId", shift, "DocDate", at(1), "Total", 5);
		ArrayList<PosStation> stations = pos.readStations(true);
		assertEquals("Kasa 1a", stations.get(0).getString("Name"));
		// LastTransaction is the date of the document on a shift at that station.
		assertEquals(at(1).getTime(), stations.get(0).getDate("LastTransaction").getTime());
		assertEquals(1, ((RecordList) pos.fetchTransactions(stationId, at(0))).size());
		assertEquals(groupId, pos.readGroups(true).get(0).getId("posGroupId"));

		ProductId p7 = new ProductId(7), p8 = new ProductId(8);
		// The duplicate p7 assignment collapses, so two assignments are stored.
		pos.writeAssignments(new ProductAssignment(stationId, p7), new ProductAssignment(stationId, p8),
				new ProductAssignment(stationId, p7));
		assertEquals(2, pos.readAssignments(stationId).length);
		pos.deleteAssignments(new ProductAssignment(stationId, p7));
		assertEquals(p8, pos.readAssignments(stationId)[0].getProductId());
		pos.deleteStation(stationId);
		pos.deleteGroup(groupId);
		assertTrue(pos.readStations(false).isEmpty());
		assertTrue(pos.readGroups(false).isEmpty());
	}

	@Test
	void backOfficeUrlSettingChoosesTheBackOfficeDatabase() throws Exception {
		Properties p = new Properties();
		p.setProperty("DatabaseUrl", "jdbc:h2:mem:shift-local");
		p.setProperty("BackOfficeUrl", "jdbc:h2:mem:shift-office");
		// With BackOfficeUrl set, saveDocument writes to the back-office database and summaries
		// read from it. So the local Document table stays empty, and a document saved locally
		// never reaches the summary.
		try (Backend other = Backend.start(new Settings(p))) {
			other.shiftService.saveDocument();
			assertTrue(other.database.store.query(null, "SELECT Id FROM Document").isEmpty());
			other.database.store.save("Document", record("DocDate", at(1), "Total", 5));
			assertTrue(rows(other.shiftService.getSummaryByOperators(at(0), at(2), null)).isEmpty());
		}
	}

	@Test
	void databaseErrorsReachTheCaller() throws Exception {
		store.execute("DROP TABLE PaymentForm");
		// Each dropped table shows a different error path: OperationException wrapping
		// DatabaseException, then null for a missing Settlement, then a bare DatabaseException,
		// then PosServiceException.
		OperationException e = assertThrows(OperationException.class, shifts::getPaymentFormList);
		assertInstanceOf(DatabaseException.class, e.getCause());
		store.execute("DROP TABLE Settlement");
		assertNull(shifts.getShiftStatus(new ProductId(1)));
		store.execute("DROP TABLE Document_Payments");
		assertThrows(DatabaseException.class, () -> shifts.getSummaryByPayments(at(0), at(1), null));
		store.execute("DROP TABLE PosGroup");
		assertThrows(PosServiceException.class, () -> ((PosService) shifts.getCache()).readGroups(false));

		// A JDBC URL with an unknown scheme makes client creation fail with OperationException.
		assertThrows(OperationException.class, () -> ShiftServiceClient.create("jdbc:none:backoffice"));
	}
}
