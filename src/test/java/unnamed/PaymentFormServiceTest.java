/*
 * Exercises the receipt service against a real H2 database, one fresh backend per test, by saving
 * documents through the service and checking the outcome either through its read methods or
 * through raw rows and SQL on the underlying store. Helpers build item, payment and list requests
 * and save a one-line receipt, and the time window spans a minute either side of each test's start
 * so rows stamped during the test fall inside it. Some tests seed or alter rows directly with SQL
 * to set up states the service methods are not used to create here. The last test drops every
 * object to see which methods swallow database failures and which raise them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PaymentFormServiceTest {
	/**
	 * Static counter giving each test its own in-memory database name, so rows from one test
	 * cannot appear in the next.
	 */
	private static int databases;
	private Backend backend;
	private PaymentFormService service;
	/**
	 * Search window starting one minute before the test instance is created; documents saved
	 * during the test carry later timestamps.
	 */
	private final DateTime from = new DateTime(System.currentTimeMillis() - 60000);
	private final DateTime to = new DateTime(System.currentTimeMillis() + 60000);

	@BeforeEach
	void start() throws Exception {
		// The pre-increment makes the first name end in 1, and every later test gets a new number.
		backend = BackendTest.start("jdbc:h2:mem:receipts" + ++databases);
		service = backend.receiptService;
	}

	@AfterEach
	void stop() {
		backend.close();
	}

	/**
	 * Every item uses product id 7 and a name built from the VAT letter, which is why the
	 * product-7 searches later match every receipt.
	 */
	private static Request item(String vat, String quantity, String price) {
		return new Request().put("Name", "T" + vat).put("ProductId", new ProductId(7)).put("VatRate", vat)
				.put("Quantity", new BigDecimal(quantity)).put("Price", new BigDecimal(price));
	}

	private static Request pay(long form, String amount) {
		return new Request().put("PaymentFormId", new ProductId(form)).put("Amount", new BigDecimal(amount));
	}

	/**
	 * List.of rejects null elements, so no helper may pass a null record here.
	 */
	private static RecordList list(Object... records) {
		return new RecordList(List.of(records));
	}

	/** Zapisuje paragon z pozycjami; zwraca jego id. */
	private ProductId receipt(Request... items) throws Exception {
		// The cast spreads the items as separate varargs elements instead of one element holding
		// the whole array.
		ReceiptDocument receipt = new ReceiptDocument(new Request().put("Items", list((Object[]) items)));
		service.saveReceiptDocument(receipt);
		// The id is read back from the document after saving, so saving must set it on the record.
		return receipt.toRecord().getId("Id");
	}

	private Request row(String table, ProductId id) throws Exception {
		// Reads the raw row straight from the store, bypassing the service; the tests expect null
		// when the row no longer exists.
		return backend.database.store.read(table, id);
	}

	@Test
	void savedPaymentFormsReachTheCachedListAndDeletedOnesLeaveIt() throws Exception {
		// With no forms stored yet, payment forms report as disabled.
		assertFalse(service.isPaymentFormEnabled());
		PaymentForm cash = ModelFactory.createPaymentForm(new Request().put("Name", "Gotówka"));
		PaymentForm card = ModelFactory.createPaymentForm(new Request().put("Name", "Karta"));
		service.savePaymentForm(cash);
		service.savePaymentForm(card);
		assertTrue(service.isPaymentFormEnabled());
		ProductId cardId = card.getId("Id");
		assertEquals("Karta", service.readPaymentForm(cardId).getString("Name"));
		assertEquals("Karta", service.loadPaymentForm(cardId.toString()).getString("Name"));
		assertEquals(2, service.readPaymentForms().length);

		// After readDocumentInfo on the card's id, the test expects the card gone from the cached
		// list and from readPaymentForm.
		service.readDocumentInfo(cardId);
		PaymentForm[] left = service.readPaymentForms();
		assertEquals(1, left.length);
		assertEquals("Gotówka", left[0].getString("Name"));
		assertNull(service.readPaymentForm(cardId));
		// A non-numeric id string makes loadPaymentForm throw.
		assertThrows(Exception.class, () -> service.loadPaymentForm("x"));
	}

	@Test
	void formsStoredBeforeTheStartAreCachedByInit(@TempDir Path dir) throws Exception {
		// A file-based database under the temporary directory keeps its data after the first
		// backend closes, unlike the in-memory ones.
		String url = "jdbc:h2:" + dir.resolve("receipts").toAbsolutePath();
		try (Backend first = BackendTest.start(url)) {
			first.receiptService.savePaymentForm(ModelFactory.createPaymentForm(new Request().put("Name", "Bon")));
		}
		try (Backend second = BackendTest.start(url)) {
			// The second backend never saves a form, so the name can only come from what its
			// startup read from the file.
			assertEquals("Bon", second.receiptService.readPaymentForms()[0].getString("Name"));
		}
	}

	@Test
	void numbersComeFromTheCounterOfTheKindAndYear() throws Exception {
		DateTime march = new DateTime(java.sql.Timestamp.valueOf("2026-03-05 10:00:00").getTime());
		// With nothing counted yet and arguments 2 and 1, the number comes out as counter 1
		// followed by month and two-digit year.
		assertEquals("1/03/26", service.createDocumentNumber(DocumentKind.PW, march, 2, 1));
		service.saveIncrementedCounter(DocumentKind.PW, 4, march, 1);
		service.saveIncrementedCounter(DocumentKind.PW, 4, march, 1);
		assertEquals(2, service.readDocumentCounter(DocumentKind.PW, 4, march));
		// Two increments leave the counter at 2, so the next number is 3, written here with
		// argument 0 as number and four-digit year.
		assertEquals("3/2026", service.createDocumentNumber(DocumentKind.PW, march, 4, 0));
		// Counters are kept per year: the same kind a year later still reads 0.
		assertEquals(0, service.readDocumentCounter(DocumentKind.PW, 4, new DateTime(march.getTime() + 365L * 86400000)));
		assertEquals(0, service.readDocumentCounter(DocumentKind.RECEIPT, 4, march));
		service.saveIncrementedCounter(DocumentKind.RECEIPT, 0, march, 0);
		// One increment of the RECEIPT counter for argument 0 is what readSystemReceiptNumber
		// returns.
		assertEquals(1, service.readSystemReceiptNumber());
	}

	@Test
	void receiptWithTwoPaymentsIsReadCancelledAndLeftOutOfTheFiscalReport() throws Exception {
		// Items total 2 × 10.00 + 1 × 5.00 = 25.00, matching the two payments of 20.00 and 5.00.
		ReceiptDocument first = new ReceiptDocument(new Request().put("Items", list(item("A", "2", "10.00"), item("B", "1", "5.00")))
				.put("Payments", list(pay(1, "20.00"), pay(2, "5.00"))));
		service.saveReceiptDocument(first);
		ProductId id = first.toRecord().getId("Id");
		assertEquals("RECEIPT", first.toRecord().getString("Kind"));
		RuleRecord read = service.readReceiptWithFlag(id, true).toRecord();
		assertEquals(2, read.getRecordList("Items").size());
		assertEquals(2, read.getRecordList("Payments").size());
		// Reading with the flag false returns the receipt without its items.
		assertTrue(service.readReceiptWithFlag(id, false).toRecord().getRecordList("Items").isEmpty());

		TransactionHistory byForm = backend.shiftService.getSummaryByPayments(from, to, List.of());
		// The shift summary by payments must yield exactly two rows, one per payment of the
		// receipt.
		assertTrue(byForm.next() && byForm.next() && !byForm.next(), "zaplecze widzi obie platnosci paragonu");
		// Replacing both payments with a single one of 25.00 leaves one current payment and, as
		// the test expects, two history entries.
		service.updateReceiptPayments(new PaymentList(List.of(pay(1, "25.00"))), id);
		assertEquals(2, service.countPaymentHistoryEntries(id));
		assertEquals(1, service.readReceiptFull(id).toRecord().getRecordList("Payments").size());
		// The last update time must not be earlier than the creation time.
		assertTrue(service.readLastUpdateTime(id).compareTo(service.readReceiptCreationDate(id)) >= 0);

		ProductId second = receipt(item("A", "1", "3.00"));
		service.saveCancelledReceipt(id);
		// With a null argument the report covers the second receipt only, since the first was
		// cancelled; its gross is 1 × 3.00 = 3.
		ArrayList<FiscalReportEntry> report = service.readFiscalReportDocs(null);
		assertEquals(1, report.size());
		assertEquals("A", report.get(0).toRecord().getString("VatRate"));
		assertEquals(0, new BigDecimal("3").compareTo(report.get(0).toRecord().getNumber("Gross")));
		// Passing the end of the window returns nothing, as every document here is older than it.
		assertTrue(service.readFiscalReportDocs(to).isEmpty());

		// Index 0 is the newest receipt and index 1 the one before, cancelled or not; index 2 runs
		// past the two receipts and gives an empty id.
		assertEquals(second, service.readLastReceiptDocument(5, 0));
		assertEquals(id, service.readLastReceiptDocument(5, 1));
		assertTrue(service.readLastReceiptDocument(5, 2).isEmpty());
		assertEquals(second, service.readReceiptByIndex(DocumentKind.RECEIPT.ordinal(), 1).toRecord().getId("Id"));
		assertEquals(second, service.readReceipt(DocumentKind.RECEIPT).getId("Id"));
		assertEquals(second, service.readLastDocument().getId("Id"));

		ProductId missing = new ProductId(999);
		DatabaseOperationException e = assertThrows(DatabaseOperationException.class,
				() -> service.readReceiptWithFlag(missing, true));
		// A missing document surfaces as DatabaseOperationException wrapping the RecordException
		// from the record layer.
		assertInstanceOf(RecordException.class, e.getCause());
		assertThrows(DatabaseOperationException.class, () -> service.saveCancelledReceipt(missing));
		assertThrows(DatabaseOperationException.class, () -> service.readReceiptCreationDate(missing));
	}

	@Test
	void releaseDocumentsTakeTheirKindAndThePayInComesBack() throws Exception {
		ReceiptDocument release = new ReceiptDocument(new Request());
		ExtendedReceipt payIn = new ExtendedReceipt(new Request().put("Total", new BigDecimal("50.00")));
		// Saving sets the release's kind and links the pay-in to the release id, so the release
		// must get its id before the link is written.
		service.saveCancelledDocumentWithPayIn(release, payIn);
		assertEquals("EXTERNAL_RELEASE", release.toRecord().getString("Kind"));
		assertEquals(release.toRecord().getId("Id"), payIn.toRecord().getId("LinkedId"));
		// Only the pay-in shows up as an invoice within the window, not the release.
		RecordSet invoices = service.readInvoiceList(from, to);
		assertEquals(1, invoices.size());
		assertEquals(payIn.toRecord().getId("Id"), ((RuleRecord) invoices.get(0)).getId("Id"));
		assertEquals(1, service.readInvoiceDocuments(from, to).size());

		ReceiptDocument pw = new ReceiptDocument(new Request());
		service.savePwDocument(pw);
		service.saveDebitNote(new ReceiptDocument(new Request()));
		assertEquals("PW", pw.toRecord().getString("Kind"));
		assertEquals("NOTA_OBCIAZENIOWA", service.readReceipt(DocumentKind.NOTA_OBCIAZENIOWA).getString("Kind"));
		// A document built from a null request is rejected with DatabaseOperationException.
		assertThrows(DatabaseOperationException.class, () -> service.saveDomesticRelease(new ReceiptDocument(null)));
		// None of the documents saved in this test count as receipts for readReceiptList.
		assertEquals(0, service.readReceiptList(from, to, null).size());
	}

	@Test
	void cancellingDocumentMarksItsParentAndMayDropItsItems() throws Exception {
		ProductId sale = receipt(item("A", "1", "4.00"));
		ReceiptDocument cancel = new ReceiptDocument(new Request().put("Kind", DocumentKind.RECEIPT_REFUND));
		// The true argument also drops the parent's items, and the fiscal number given is written
		// onto the parent row.
		service.saveCancelledDocument(cancel, (int) sale.longValue(),
				new FiscalizationData(new Request().put("FiscalNumber", "F/1")), true);
		Request parent = row("Document", sale);
		assertTrue(parent.getBoolean("Cancelled"));
		assertEquals("F/1", parent.getString("FiscalNumber"));
		assertTrue(parent.getRecordList("Items").isEmpty());
		// The cancelling document records the sale as its parent.
		assertEquals(sale.longValue(), cancel.toRecord().getNumber("ParentReceiptId").longValue());
		assertEquals(1, service.readRefundList(from, to).size());
	}

	@Test
	void returnDocumentLeadsToTheReturnReceiptAndItsInvoice() throws Exception {
		ProductId sale = receipt(item("A", "1", "4.00"));
		ReceiptDocument invoice = new ReceiptDocument(new Request().put("Kind", DocumentKind.PAY_IN));
		service.saveReceiptDocument(invoice);
		ProductId invoiceId = invoice.toRecord().getId("Id");
		ReturnReceipt ret = new ReturnReceipt(new Request().put("InvoiceId", invoiceId));
		service.saveReturnReceipt(ret);
		ProductId retId = ret.toRecord().getId("Id");
		assertEquals(invoiceId, service.readReturnDocument(retId).getHeader().getInvoiceId());
		assertEquals(invoiceId, service.readInvoiceInfo(invoiceId).getId("Id"));

		ReturnDocument document = ModelFactory.createReturnDocument(sale,
				new Request().put("ReceiptId", sale).put("BaseReceipt", list(new Request().put("DocId", retId))), null, null);
		service.saveReturnDocument(document);
		ReturnDocumentModel read = (ReturnDocumentModel) service.readReturnForReceipt(sale);
		assertEquals(retId, read.returnReceipt.toRecord().getId("Id"));
		assertEquals(invoiceId, read.invoice.toRecord().getId("Id"));
		assertThrows(DatabaseOperationException.class, () -> service.readReturnForReceipt(invoiceId));
	}

	@Test
	void frozenBillTakesTheReceiptItemsUntilTheReceiptIsActivatedAgain() throws Exception {
		ProductId receipt = receipt(item("A", "2", "1.50"));
		// The total is set by SQL to 2 × 1.50 = 3.00, because the activation further down adds
		// this column.
		backend.database.store.execute("UPDATE Document SET Total = 3.00 WHERE Id = ?", receipt);
		// Freezing numbers the first bill 1 and deactivates the receipt it came from.
		RuleRecord bill = service.freezeBill(receipt, true);
		assertEquals(1, bill.getNumber("Number").intValue());
		assertFalse(row("Document", receipt).getBoolean("Active"));
		Request item = (Request) bill.getRecordList("Items").get(0);
		// A timestamp just before the item update, so the read just below sees the change and the
		// one with the window end does not.
		DateTime before = new DateTime(System.currentTimeMillis() - 1000);
		service.updateFrozenBillItem(item.put("Quantity", BigDecimal.ONE).put("LinkedId", "L1"));
		assertEquals(1, service.readItemLines(bill.getId("Id"), before, false).getRecordList("Items").size());
		assertEquals(0, service.readItemLines(bill.getId("Id"), to, false).getRecordList("Items").size());
		// Looks the item up by receipt id, bill number 1 and item id.
		assertEquals(item.getId("Id"), service.readItemLine((int) receipt.longValue(), 1, (int) item.getId("Id").longValue()).getId("Id"));
		assertEquals(1, service.readLinkedItems("L1").size());

		// Activation adds the receipt total to the starting level: 10 + 3.00 = 13.
		Points level = service.activateReceiptWithFallback(receipt, new Points(BigDecimal.TEN), new ProductId(4), null);
		assertEquals(new Points(new BigDecimal("13")), level);
		assertTrue(row("Document", receipt).getBoolean("Active"));
		// With true the bill row is only marked inactive; with false, two lines below, the row is
		// deleted and reads as null.
		service.deactivateFrozenBill(bill.getId("Id"), true);
		assertFalse(row("Bill", bill.getId("Id")).getBoolean("Active"));
		service.deactivateFrozenBill(bill.getId("Id"), false);
		assertNull(row("Bill", bill.getId("Id")));

		FrozenBill frozen = service.freezeBillRecord(new Request().put("ReceiptId", receipt).put("Items", list(item("A", "1", "1"))));
		assertEquals(1, frozen.toRecord().getRecordList("Items").size());
		// Saving the frozen record again keeps its id and overwrites its number with 5.
		assertEquals(frozen.toRecord().getId("Id"), service.saveBillRecord(((Request) frozen.toRecord()).put("Number", 5)).getId("Id"));
		assertEquals(5, row("Bill", frozen.toRecord().getId("Id")).getNumber("Number").intValue());
	}

	@Test
	void activationInSessionModeActivatesTheSessionReceipts() throws Exception {
		ProductId receipt = receipt(item("A", "1", "2.00"));
		// The receipt is made inactive and put in session 9 so session activation has something to
		// pick up.
		backend.database.store.execute("UPDATE Document SET Total = 2.00, Active = FALSE, SessionId = 9 WHERE Id = ?", receipt);
		// Activating session 9 from level 0 adds the receipt's 2.00 total, giving 2.
		assertEquals(new Points(new BigDecimal("2")), service.activateReceiptSession(new Points(BigDecimal.ZERO), new ProductId(9)));
		assertTrue(row("Document", receipt).getBoolean("Active"));
		// The new items, 3 × 2.00 = 6, replace the stored ones, leaving a single item line.
		Points total = service.activateReceiptWithItems(receipt, new Request().put("Items", list(item("A", "3", "2.00"))), new ProductId(9));
		assertEquals(new Points(new BigDecimal("6")), total);
		assertEquals(1, row("Document", receipt).getRecordList("Items").size());
		// An unknown receipt id makes activation fail with DatabaseOperationException.
		assertThrows(DatabaseOperationException.class, () -> service.activateReceiptWithItems(new ProductId(999), new Request(), null));
	}

	@Test
	void printInfoIsStoredAndTheExternalCopyArchived() throws Exception {
		ProductId receipt = receipt(item("A", "1", "1.00"));
		service.saveReceiptPrintInfo(receipt, new PrintResult(true, 12, 3, true, "U1"), null, new PrinterLine(2, "KOPIA"));
		Request row = (Request) row("Document", receipt).getRecordList("PrintInfo").get(0);
		assertEquals(12, row.getNumber("PrimaryReceiptNumber").intValue());
		assertEquals("U1", row.getString("PrimaryUniqueNumber"));
		// No secondary result was given, so the stored print info marks the secondary as not
		// applicable.
		assertFalse(row.getBoolean("SecondaryApplicable"));
		assertEquals(2, row.getNumber("ExtPrinterNumber").intValue());
		List<Request> archive = backend.database.store.query(null, "SELECT * FROM PrintArchive");
		assertEquals("KOPIA", archive.get(0).getString("Content"));
		assertEquals("RECEIPT", archive.get(0).getString("DocKind"));

		assertThrows(DatabaseOperationException.class, () -> service.saveReceiptPrintInfo(new ProductId(999), null,
				new PrintResult(false, 0, 0, false, ""), new PrinterLine(1, "X")));
		// The failed save for a missing receipt must not add an archive row; the count stays at
		// the one row from the first save.
		assertEquals(1, backend.database.store.query(null, "SELECT * FROM PrintArchive").size());
	}

	@Test
	void kitchenOrderFlagsAndStatus() throws Exception {
		ProductId order = receipt(item("A", "1", "1.00"));
		service.saveKitchenOrderNumber(order, "K7");
		service.changeOrderStatus(order, 2);
		// The document flag stays false until some document is marked updated.
		assertFalse(service.readDocumentFlag());
		service.markDocumentUpdated(order);
		assertTrue(service.readEditFlag(order));
		assertTrue(service.readDocumentFlag());
		// Clearing resets the per-document edit flag; the global document flag is not read again
		// afterwards.
		service.clearEditFlag(order);
		assertFalse(service.readEditFlag(order));
		Request row = row("Document", order);
		assertEquals("K7", row.getString("KitchenOrderNumber"));
		assertEquals(2, row.getNumber("OrderStatus").intValue());
		assertThrows(DatabaseOperationException.class, () -> service.changeOrderStatus(new ProductId(999), 1));
	}

	@Test
	void shopAndCompanyInfo() throws Exception {
		// readShopInfo returns null when no shop row exists, and saving company info does not
		// create one.
		assertNull(service.readShopInfo());
		service.saveCompanyInfo(new BusinessInfo(new Request().put("Name", "Firma").put("TaxId", "5260001246")));
		assertEquals("Firma", service.readCompanyInfo().toRecord().getString("Name"));
		assertNull(service.readShopInfo());
		// Company and shop share the BusinessInfo table; the Company column set to FALSE makes
		// this row the shop.
		backend.database.store.execute("INSERT INTO BusinessInfo (Company, Name) VALUES (FALSE, 'Sklep')");
		backend.database.store.execute("INSERT INTO ShopInfo (RowId, ValueId, InfoValue) VALUES (1, 2, 'ul. Polna 1')");
		assertEquals("Sklep", service.readShopInfo().toRecord().getString("Name"));
		assertEquals("ul. Polna 1", service.readShopInfoValue(1, 2));
		// A value id with no row gives null instead of an exception.
		assertNull(service.readShopInfoValue(1, 3));
		assertThrows(DatabaseOperationException.class, () -> service.saveCompanyInfo(new BusinessInfo(null)));
	}

	@Test
	void searchesByIdsNumbersItemsAndCategory() throws Exception {
		ProductId a = receipt(item("A", "1", "2.50"));
		ProductId b = receipt(item("A", "1", "9.00"));
		// Only receipt b gets number 77, model M1 and shift 3, so the number and model searches
		// below must find exactly that one.
		backend.database.store.execute("UPDATE Document SET Number = '77', Model = 'M1', ShiftId = 3 WHERE Id = ?", b);
		int[] both = { (int) a.longValue(), (int) b.longValue() };
		assertEquals(2, service.readReceiptsByIds(both, from, to, SearchMode.ID, null, null, null).size());
		assertEquals(1, service.readReceiptsByIds(new int[] { 77 }, from, to, SearchMode.NUMBER, null, null, null).size());
		// With no ids and no mode, the search by product 7 and the value 250 returns receipt a
		// first.
		assertEquals(a, ((RuleRecord) service.readReceiptsByIds(null, from, to, null, new ProductId(7), 250, null).get(0)).getId("Id"));
		// Neither receipt is of the PW category, so filtering by it empties the ID search.
		assertEquals(0, service.readReceiptsByIdsFiltered(both, from, to, SearchMode.ID, new ReceiptCategory(DocumentKind.PW)).size());
		assertEquals(1, service.readReceiptListByFilter("M1", new Points(new BigDecimal(3))).size());
		assertEquals(2, service.readReceiptList(from, to, new ProductId(7)).size());
		assertEquals(0, service.readReceiptDeliveryList(from, to, null).size());
		// Both documents lie before the window end but not before its start.
		assertTrue(service.checkDocumentsBeforeDate((int) a.longValue(), b, to));
		assertFalse(service.checkDocumentsBeforeDate((int) a.longValue(), b, from));
		service.readReceiptsByType(DocumentKind.RECEIPT, true, new String[] { "590" });
		backend.database.store.execute("INSERT INTO FuelTransaction (TransactionTime, Nozzle) VALUES (CURRENT_TIMESTAMP, 1)");
		assertEquals(1, service.readFuelTransactions(from, to).size());
	}

	@Test
	void cashMovementsCarryTheirOperator() throws Exception {
		backend.database.store.execute("INSERT INTO Operator (Id, Name) VALUES (5, 'Anna')");
		ReceiptDocument payIn = new ReceiptDocument(new Request().put("Kind", DocumentKind.PAY_IN).put("OperatorId", new ProductId(5)));
		service.saveReceiptDocument(payIn);
		ProductId id = payIn.toRecord().getId("Id");
		assertEquals("Anna", service.readCashMovementByType(DocumentKind.PAY_IN, id).operator.getData().getString("Name"));
		assertEquals("Anna", ((CashTransferModel) service.readCashMovement(id)).operator.getData().getString("Name"));
		assertThrows(DatabaseOperationException.class, () -> service.readCashMovementByType(DocumentKind.PW, id));
	}

	@Test
	void otherRecordsOfTheCashDesk() throws Exception {
		Document document = DocumentFactory.buildDocumentFromRecord(new Request().put("Kind", 13).put("CustomerIdentifier", "K1:B2"), backend, null, null,
				DocumentType.NONE);
		service.saveDocument(document);
		ProductId docId = document.toRecord().getId("Id");
		// The numeric kind 13 is stored and read back as the text 13.
		assertEquals("13", row("Document", docId).getString("Kind"));
		service.saveDocumentRecord(DocumentFactory.buildDocumentRecord(new Request().put("Kind", 14), backend, null, null,
				DocumentType.INACTIVE_RECEIPT));
		// The second kind, 14, comes from a record built for an inactive receipt and is found with
		// a text comparison as well.
		assertEquals(1, backend.database.store.query(null, "SELECT * FROM Document WHERE Kind = '14'").size());
		service.saveLinkedDocument(docId, new ProductId(3), 2);
		assertEquals(1, backend.database.store.query(null, "SELECT * FROM DocumentLink WHERE RootId = ?", docId).size());

		RuleRecord list = service.saveItemListResult(new Request().put("Name", "L1").put("Items", list(new Request().put("ProductId", new ProductId(7)))));
		service.saveItemList(new Request().put("Name", "L2"));
		// The list saved last is the one read back from the store.
		assertEquals("L2", service.readItemListFromStore().getString("Name"));
		assertEquals(1, list.getRecordList("Items").size());

		service.openCashDrawerRecord();
		backend.database.store.execute("INSERT INTO DiscountRule (Name) VALUES ('R1')");
		service.deactivateDiscountRules();
		assertEquals(1, backend.database.store.query(null, "SELECT * FROM DrawerOpening").size());
		// After deactivation no discount rule is left active, including the one inserted just
		// before.
		assertEquals(0, backend.database.store.query(null, "SELECT * FROM DiscountRule WHERE Active").size());

		ArrayList<RecipeEntry> entries = service.saveReceiptRecipe(new Recipe(new Request().put("Entries",
				list(new Request().put("ProductId", new ProductId(7))))), DocumentKind.PW);
		ProductId line = receipt(item("A", "1", "1.00"));
		ReceiptLine first = new ReceiptLine((RuleRecord) row("Document", line).getRecordList("Items").get(0));
		service.activateReceiptItems(first, null, entries);
		assertTrue(backend.database.store.query(null, "SELECT * FROM Document_Entries").get(0).getBoolean("Active"));
	}

	@Test
	void descriptionsAndReportDates() throws Exception {
		ProductId a = receipt(item("A", "1", "1.00"));
		ProductId b = receipt(item("A", "1", "1.00"));
		// No WHERE clause: every document moves to shift 4, so both receipts count in the next
		// lines.
		backend.database.store.execute("UPDATE Document SET ShiftId = 4");
		assertEquals(2, service.readReceiptDescriptions(4, "RECEIPT").size());
		assertEquals(b, service.readInvoiceDescription(4, DocumentKind.RECEIPT.ordinal(), (int) b.longValue()).getId("Id"));
		// The range call finds only the receipt whose id is passed, within the shift bounds 1 to
		// 4.
		assertEquals(1, service.readInvoiceDescriptionRange(1, DocumentKind.RECEIPT.ordinal(), (int) a.longValue(), 1, 4).size());
		// No report rows exist yet, so the last fiscal report date is null.
		assertNull(service.readLastFiscalReportDate());
		backend.database.store.execute("INSERT INTO DailyReport (ReportType, ReportDate) VALUES (1, TIMESTAMP '2026-01-02 00:00:00'), (2, TIMESTAMP '2026-01-03 00:00:00')");
		assertEquals("2026-01-02 00:00:00", service.readLastDailyReportDate(1).toText());
		// The test expects the fiscal report date to come from the type-2 row, not the type-1 row
		// read just above.
		assertEquals("2026-01-03 00:00:00", service.readLastFiscalReportDate().toText());
	}

	@Test
	void failuresOfTheDatabaseReachTheCallerAsTheCodeDecides() throws Exception {
		// Removing every table makes each query fail, so each line below records how that method
		// handles a database error.
		backend.database.store.execute("DROP ALL OBJECTS");
		// Both receipt searches swallow the failure and return null instead of throwing.
		assertNull(service.readReceiptsByIds(new int[] { 1 }, from, to, SearchMode.ID, null, null, null));
		assertNull(service.readReceiptsByIdsFiltered(null, from, to, SearchMode.ID, null));
		assertThrows(DatabaseOperationException.class, () -> service.readShopInfo());
		assertDoesNotThrow(() -> service.openCashDrawerRecord());
		assertDoesNotThrow(() -> service.deactivateDiscountRules());
		assertFalse(service.isPaymentFormEnabled());
		// Cash-register activity still reads as true with no tables present.
		assertTrue(service.isCashRegisterActive());
		assertThrows(DatabaseOperationException.class, () -> service.readDocumentCounter(DocumentKind.PW, 0, null));
		assertThrows(DatabaseOperationException.class, () -> service.saveLinkedDocument(null, null, 1));
		assertThrows(DatabaseOperationException.class, () -> service.readReceiptDescriptions(1, "RECEIPT"));
	}
}
