/*
 * Checks MiniMarketDatabase end to end against a new in-memory H2 backend per test, named from the
 * counter run. Each test saves entities through the database object, or writes raw rows through
 * insert(). It then reads them back through the object's finders, listers and iterators. The
 * entities covered are categories, assortments, products, units, VAT rates, formats, discount
 * levels, customers, documents, deliveries, contracts, formulas, counters, imports and stock
 * levels, plus change logging. rec() builds rows from alternating names and values, rows() drains
 * a TransactionHistory into a list, and day() turns an offset into a noon timestamp.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.insoft.pos72db.InvoicePayment;
import pl.com.insoft.pos72db.ProductSourceKey;

class MiniMarketDatabaseTest {
	private static int run;
	private Backend backend;
	private MiniMarketDatabase mm;

	@BeforeEach
	void start() throws Exception {
		backend = BackendTest.start("jdbc:h2:mem:minimarket" + ++run);
		mm = backend.miniMarket;
	}

	@AfterEach
	void stop() {
		backend.close();
	}

	static Request rec(Object... fields) {
		Request r = new Request();
		// Names and values alternate. An odd number of arguments fails with an index out of range,
		// and a non-String name fails with a ClassCastException.
		for (int i = 0; i < fields.length; i += 2) {
			r.put((String) fields[i], fields[i + 1]);
		}
		return r;
	}

	/**
	 * Writes the row straight to the record store, without going through MiniMarketDatabase, and
	 * returns the key that save gives back.
	 */
	private ProductId insert(String table, Request row) throws DatabaseException {
		return backend.database.store.save(table, row);
	}

	private static List<RuleRecord> rows(TransactionHistory h) {
		List<RuleRecord> rows = new ArrayList<>();
		// next() must be called before each getRecord(), and the history is used up once drained.
		while (h.next()) {
			rows.add(h.getRecord());
		}
		return rows;
	}

	private static DateTime day(int d) {
		// d is added to 10 to form the day of the month, so day(-1) gives 9, a single digit that
		// Timestamp.valueOf accepts.
		return new DateTime(java.sql.Timestamp.valueOf("2026-03-" + (10 + d) + " 12:00:00").getTime());
	}

	@Test
	void categorySavedReadAndDeleted() throws Exception {
		Category category = new Category(rec("Name", "Napoje"));
		// Saving fills in the key on the passed object.
		mm.saveCategory(category);
		assertFalse(category.getKey().isEmpty());
		assertEquals("Napoje", mm.readCategory(category.getKey()).toRecord().getString("Name"));
		mm.deleteCategory(category.getKey());
		// A deleted category reads back as null instead of throwing.
		assertNull(mm.readCategory(category.getKey()));
	}

	@Test
	void taskFailureSurfacesWithTaskErrorAsCause() {
		// A 300-character name makes the save fail. The outer exception carries the localized
		// category message and wraps a DatabaseException that has a cause of its own.
		DatabaseException e = assertThrows(DatabaseException.class,
				() -> mm.saveCategory(new Category(rec("Name", "x".repeat(300)))));
		assertEquals(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_kategorii"), e.getMessage());
		assertInstanceOf(DatabaseException.class, e.getCause());
		assertNotNull(e.getCause().getCause());
		// An over-long document number fails the same way, with its own message prefix.
		DatabaseException document = assertThrows(DatabaseException.class, () -> mm.saveDocument(rec("Number", "x".repeat(50))));
		assertTrue(document.getMessage().startsWith("Wystąpił błąd podczas zapisu dokumentu"));
		assertInstanceOf(DatabaseException.class, document.getCause());
	}

	@Test
	void assortmentsAndCatalogViews() throws Exception {
		Assortment a = new Assortment(rec("Code", "A1", "Name", "Pieczywo"));
		mm.saveAssortment(a);
		mm.saveAssortment(new Assortment(rec("Code", "A2", "Name", "Nabial")));
		assertEquals("Pieczywo", mm.findAssortment(a.getKey()).toRecord().getString("Name"));
		// The array, the table and the view each expose both assortments.
		assertEquals(2, mm.getAllAssortments().length);
		assertEquals(2, mm.getAssortmentTable().rows.size());
		assertEquals(2, mm.createAssortmentView().rows.size());
		mm.deleteAssortment(a.getKey());
		assertNull(mm.findAssortment(a.getKey()));
		assertEquals(1, mm.getAllAssortments().length);
		// History keeps three changes, two saves and the delete, and the third is flagged Deleted.
		List<RuleRecord> history = mm.getAssortmentHistory().changes;
		assertEquals(3, history.size());
		assertTrue(history.get(2).getBoolean("Deleted"));
	}

	@Test
	void products() throws Exception {
		ProductId group = new ProductId(7);
		// Bread is active with Flags 2; the second product is saved inactive.
		ProductId bread = insert("Product", rec("Symbol", "CHL", "Name", "Chleb", "Barcode", "5900001", "GroupId", group,
				"Flags", 2));
		insert("Product", rec("Symbol", "BUL", "Barcode", "5900002", "GroupId", group, "Active", false));
		assertEquals("Chleb", mm.readProduct(bread).getString("Name"));
		// An unknown id throws LookupException instead of returning null.
		assertThrows(LookupException.class, () -> mm.readProduct(new ProductId(999)));
		assertArrayEquals(new ProductId[] { bread }, mm.findProductIds("CHL"));
		assertEquals(bread, mm.findProductByCode("5900001"));
		// The inactive product is not found by its barcode.
		assertNull(mm.findProductByCode("5900002"));
		// The boolean widens the listing to inactive products; with 2 as the last argument the
		// list drops to one.
		assertEquals(1, mm.listProductIds(group, false, 0).length);
		assertEquals(2, mm.listProductIds(group, true, 0).length);
		assertEquals(1, mm.listProductIds(group, true, 2).length);
		// Source 55 is linked to bread. Source 56 has no ProductId, so looking it up returns null.
		mm.saveProductLinks(rec("Name", "Hurtownia"), rec("Name", "Product"),
				new RuleRecord[] { rec("SourceId", new ProductId(55), "ProductId", bread), rec("SourceId", new ProductId(56)) },
				1, new ProductLink("KOD"));
		assertEquals("Chleb", mm.readProductFromSource(new ProductSourceKey("Hurtownia", new ProductId(55))).getString("Name"));
		assertNull(mm.readProductFromSource(new ProductSourceKey("Hurtownia", new ProductId(56))));
	}

	@Test
	void measureUnitsAndVatRates() throws Exception {
		MeasureUnit kg = new MeasureUnit(rec("Symbol", "kg"));
		mm.saveMeasureUnit(kg);
		assertSame(kg.getClass(), mm.findMeasureUnit(kg.getKey()).getClass());
		// iterateProducts yields the measure unit rows, here only kg.
		Iterator<RuleRecord> units = mm.iterateProducts();
		assertEquals("kg", units.next().getString("Symbol"));
		assertFalse(units.hasNext());
		mm.deleteMeasureUnit(kg.getKey());
		assertNull(mm.findMeasureUnit(kg.getKey()));
		VatRate old = new VatRate(rec("Name", "A", "Rate", new BigDecimal("22"), "ValidFrom", day(0)));
		VatRate current = new VatRate(rec("Name", "A", "Rate", new BigDecimal("23"), "ValidFrom", day(5)));
		mm.saveVatRate(old);
		mm.saveVatRate(current);
		// iterateServices yields the VAT rate rows, here the two just saved.
		assertEquals(2, count(mm.iterateServices()));
		// Both rates are named A. Day 3 falls after the 22 rate starts on day 0 but before the 23
		// rate starts on day 5, while day 6 gets 23. compareTo is used so BigDecimal scale does
		// not matter.
		assertEquals(0, new BigDecimal("22").compareTo(mm.findVatRateByDate(day(3), new ProductId(1)).toRecord().getNumber("Rate")));
		assertEquals(0, new BigDecimal("23").compareTo(mm.findVatRateByDate(day(6), null).toRecord().getNumber("Rate")));
		// Before the earliest start no rate applies.
		assertNull(mm.findVatRateByDate(day(-1), null));
		mm.deleteVatRate(old.getKey());
		assertNull(mm.findVatRate(old.getKey()));
		assertNotNull(mm.findVatRate(current.getKey()));
	}

	private static int count(Iterator<RuleRecord> i) {
		int n = 0;
		for (; i.hasNext(); i.next()) {
			n++;
		}
		return n;
	}

	@Test
	void barcodeAndCardFormats() throws Exception {
		BarcodeFormat ean = new BarcodeFormat(rec("Code", "EAN13", "Definition", "590#########C"));
		mm.saveBarcodeFormat(ean);
		assertEquals(1, mm.getBarcodeFormats().length);
		assertEquals(ean.getKey(), mm.findBarcodeFormat("EAN13").getKey());
		assertEquals("590#########C", mm.getBarcodeFormat("EAN13").getDefinition());
		mm.deleteBarcodeFormat(ean.getKey());
		// After deletion a barcode lookup throws DatabaseException, while an unknown card symbol
		// throws NotFoundException.
		assertThrows(DatabaseException.class, () -> mm.findBarcodeFormat("EAN13"));
		CardFormat card = new CardFormat(rec("Symbol", "VIP", "Prefix", "99"));
		mm.saveCardFormat(card);
		assertEquals(card.getKey(), mm.findCardFormat("VIP").getKey());
		assertEquals(1, mm.getCardFormats().length);
		assertThrows(NotFoundException.class, () -> mm.findCardFormat("X"));
	}

	@Test
	void discountLevelsRebatesAndCustomerLevels() throws Exception {
		// Rebate discounts and customer levels both start empty and both show the saved level.
		assertEquals(0, mm.getRebateDiscounts().levels.size());
		DiscountLevel level = new DiscountLevel(rec("Name", "Srebrny", "Percent", new BigDecimal("5")));
		mm.saveDiscountLevel(level);
		assertEquals("Srebrny", mm.loadDiscountLevel(level.getKey()).toRecord().getString("Name"));
		assertEquals(1, mm.getRebateDiscounts().levels.size());
		assertEquals(1, mm.getCustomerLevels().levels.size());
		mm.deleteDiscountLevel(level.getKey());
		assertNull(mm.loadDiscountLevel(level.getKey()));
		assertEquals(0, mm.getRebateDiscounts().levels.size());
	}

	@Test
	void customers() throws Exception {
		Customer c = new Customer(rec("Code", "K001", "Name", "Jan Kowalski", "Nip", "123"));
		mm.saveCustomer(c);
		mm.saveCustomer(new Customer(rec("Code", "K002", "Name", "Anna Nowak")));
		assertTrue(mm.hasCustomer("K001", false));
		// The query string 123 matches the Nip stored for K001.
		assertEquals(c.getKey(), mm.findCustomer(new CustomerQuery("123"), true).getKey());
		// Lowercase kowal matches Kowalski, so the name search ignores case; K00 matches both
		// codes as a prefix.
		assertEquals(1, mm.findCustomersByName("kowal").length);
		assertEquals(2, mm.findCustomersByCode("K00").length);
		assertEquals(c.getKey(), mm.findCustomerByCode("K001").getKey());
		assertEquals("Jan Kowalski", mm.loadCustomer(c.getKey()).toRecord().getString("Name"));
		mm.deleteCustomer(c.getKey());
		// After deletion the code is no longer found and the load returns null.
		assertFalse(mm.hasCustomer("K001", false));
		assertNull(mm.loadCustomer(c.getKey()));
	}

	private static DocumentItem item(long product, String quantity) {
		DocumentItem item = new DocumentItem();
		item.put("ProductId", new ProductId(product)).put("Quantity", new BigDecimal(quantity));
		return item;
	}

	@Test
	void documentsSavedReadAndListed() throws Exception {
		ArrayList<DocumentItem> items = new ArrayList<>(List.of(item(1, "2"), item(2, "3")));
		// The sale carries two items. PA 2 is saved without items and with Status 1, and KP 1 has
		// type 34.
		RuleRecord sale = mm.saveDocumentWithItems(rec("DocumentType", 33, "Number", "PA 1", "DocDate", day(1)), items);
		RuleRecord plain = mm.saveDocument(rec("DocumentType", 33, "Number", "PA 2", "DocDate", day(2), "Status", 1));
		mm.saveDocumentRecord(rec("DocumentType", 34, "Number", "KP 1", "DocDate", day(1)));
		InvoicePayment cash = new InvoicePayment();
		cash.put("PaymentFormId", new ProductId(1)).put("Amount", new BigDecimal("10"));
		// The invoice names customer 4, links back to the sale and records one cash payment.
		RuleRecord invoice = mm.saveInvoice(rec("DocumentType", 35, "Number", "FV 1", "DocDate", day(1)),
				new ArrayList<>(List.of(item(1, "1"))), rec("Id", new ProductId(4)), null, null, null, sale.getId("Id"),
				List.of(cash), true);
		RuleRecord read = mm.readDocument(sale.getId("Id"));
		assertEquals(2, read.getRecordList("Items").size());
		RuleRecord readInvoice = mm.readDocument(invoice.getId("Id"));
		assertEquals(sale.getId("Id"), readInvoice.getId("DocumentId"));
		assertEquals(1, readInvoice.getRecordList("Payments").size());
		assertEquals(new ProductId(4), readInvoice.getId("CustomerId"));
		// Type 33 between day 0 and day 3, sorted by number, gives PA 1 then PA 2.
		List<RuleRecord> listed = rows(mm.listDocuments(new int[] { 33 }, day(0), day(3), false, null, null, null,
				DocumentSorter.BY_NUMBER));
		assertEquals(List.of("PA 1", "PA 2"), listed.stream().map(r -> r.getString("Number")).toList());
		// The filter text 2 leaves one document.
		assertEquals(1, rows(mm.listDocuments(new int[] { 33 }, day(0), day(3), false, new DocumentFilter("2"), null, null, null)).size());
		// Types 33 and 34 without dates, with 1 in this argument position, return one row; PA 2 is
		// the only document saved with Status 1.
		assertEquals(1, rows(mm.listDocuments(new int[] { 33, 34 }, null, null, false, null, null, 1, null)).size());
		assertEquals(2, rows(mm.listDocumentsPage(33, day(0), day(3), null, null, null)).size());
		// This lister takes int ids, so the keys are narrowed.
		assertEquals(2, rows(mm.listDocumentsByIds(new int[] { (int) plain.getId("Id").longValue(),
				(int) invoice.getId("Id").longValue() })).size());
	}

	@Test
	void documentStateChanges() throws Exception {
		ProductId key = mm.saveDocument(rec("DocumentType", 33, "Number", "PA 1")).getId("Id");
		mm.lockDocument(key);
		// Locking an already locked document throws, and unlocking allows a second lock.
		assertThrows(DatabaseException.class, () -> mm.lockDocument(key));
		mm.unlockDocument(key);
		mm.lockDocument(key);
		mm.changeDocumentPeriod(key, day(1), day(2), true);
		mm.updateDocumentComment(key, "korekta");
		mm.updateDocumentStatus(key, 3);
		mm.setDocumentNumber(key, 17);
		RuleRecord doc = mm.readDocument(key);
		// The period change stored day 2 as ReportDate and the true flag as InternalTransfer.
		assertEquals(day(2).toDate(), doc.getDate("ReportDate"));
		assertTrue(doc.getBoolean("InternalTransfer"));
		assertEquals("korekta", doc.getString("Description"));
		assertEquals(3, doc.getNumber("Status").intValue());
		assertEquals(17, doc.getNumber("CounterNumber").intValue());
		// acceptDocument saves the document and marks it Accepted in one call.
		RuleRecord accepted = mm.acceptDocument(rec("DocumentType", 1001, "Number", "PZ 1"));
		assertTrue(mm.readDocument(accepted.getId("Id")).getBoolean("Accepted"));
	}

	@Test
	void deliveriesContractsRecipesAndFormulas() throws Exception {
		ProductId pz = mm.saveDocumentWithItems(rec("DocumentType", ListDeliveriesTask.DELIVERY, "Number", "PZ 7", "DocDate",
				day(1)), new ArrayList<>(List.of(item(1, "5")))).getId("Id");
		// A type-33 document reuses the number PZ 7, yet the lookup by number still returns the
		// delivery.
		mm.saveDocument(rec("DocumentType", 33, "Number", "PZ 7", "DocDate", day(1)));
		assertEquals(1, mm.readDeliveryDocument(pz, null).getRecordList("Items").size());
		assertEquals("PZ 7", mm.readDeliveryDocumentAsync(pz, new DefaultTaskMonitor()).getString("Number"));
		assertEquals(pz, mm.readDeliveryDocumentByNumber("PZ 7").getId("Id"));
		// The delivery dated day 1 lies inside day 0 to day 2, but not in the range starting at
		// day 2.
		assertEquals(1, mm.listDeliveries(new DeliveryFilter(day(0), day(2))).size());
		assertEquals(0, mm.listDeliveries(new DeliveryFilter(day(2), null)).size());
		ProductId contract = insert("Contract", rec("Number", "U1", "CompanyId", new ProductId(3), "ContractDate", day(1)));
		insert("Contract", rec("Number", "U2", "CompanyId", new ProductId(3), "ContractDate", day(5)));
		assertEquals("U1", mm.readContract(contract).getString("Number"));
		assertEquals(2, rows(mm.listContracts()).size());
		// For company 3, only U2, dated day 5, is on or after day 2.
		assertEquals(1, rows(mm.listContractsSince(new ProductId(3), day(2))).size());
		insert("Formula", rec("Name", "Kanapka", "Items",
				new RecordList(List.of(rec("ProductId", new ProductId(1), "Quantity", BigDecimal.ONE)))));
		insert("Formula", rec("Name", "Inna"));
		Formula[] formulas = mm.listFormulas();
		assertEquals(2, formulas.length);
		// The items stored on the first formula come back with it.
		assertEquals(1, formulas[0].getRecordList("Items").size());
		ProductId sandwich = insert("Product", rec("Name", "Kanapka", "Recipe",
				new RecordList(List.of(rec("ComponentId", new ProductId(1), "Quantity", BigDecimal.ONE)))));
		// Recipe components stored on the product row come back as formulas.
		RecipeFormula[] recipe = mm.listProductFormulas(sandwich);
		assertEquals(1, recipe.length);
		assertEquals(new ProductId(1), recipe[0].getId("ComponentId"));
		// The delivery document can also be read as a recipe document.
		assertEquals("PZ 7", mm.readRecipeDocument(pz).getString("Number"));
	}

	@Test
	void countersAndImports() throws Exception {
		// A type with no counter starts at 1. Setting 41 makes the next number 42, and type 34 is
		// unaffected.
		assertEquals(1, mm.getDocumentNumber(33, day(1)));
		mm.setDocumentCounter(33, day(1), 41);
		assertEquals(42, mm.getDocumentNumber(33, day(1)));
		assertEquals(1, mm.getDocumentNumber(34, day(1)));
		ProductId counter = insert("DocumentCounter", rec("Kind", "35", "CounterYear", 2026, "Counter", 0, "Name", "FV"));
		// The counter name is looked up by the row's key narrowed to int.
		assertEquals("FV", mm.getDocumentCounterName((int) counter.longValue()));
		assertEquals(0, mm.getLastImportCount());
		insert("DocumentImport", rec("ImportDate", day(1), "DocumentCount", 4));
		insert("DocumentImport", rec("ImportDate", day(2), "DocumentCount", 6));
		// With imports of 4 on day 1 and 6 on day 2, the later one, 6, is the last count.
		assertEquals(6, mm.getLastImportCount());
		assertEquals(List.of(6), rows(mm.listLastImports(1)).stream().map(r -> r.getNumber("DocumentCount").intValue()).toList());
	}

	private int level(long product) throws DatabaseException {
		// Reads the raw Stock column for one product, aliased to Quantity.
		return backend.database.store.query(null, "SELECT Stock AS Quantity FROM Product WHERE Id = ?", product).get(0)
				.getNumber("Quantity").intValue();
	}

	@Test
	void stockChangesStocktakeAndRepair() throws Exception {
		backend.database.store.execute("INSERT INTO Product (Id, Name) VALUES (5, 'Mleko')");
		// Adding 10 of product 5 leaves its stock at 10.
		mm.applyStockChange(new ProductId(1), null, new ProductId(2),
				new RecordList(List.of(rec("ProductId", new ProductId(5), "Quantity", new BigDecimal("10")))), 0);
		assertEquals(10, level(5));
		// The stocktake count of 7 replaces the level of 10 instead of adding to it.
		RuleRecord stocktake = mm.acceptStocktake(rec("DocumentType", 1020, "Items",
				new RecordList(List.of(rec("ProductId", new ProductId(5), "Quantity", new BigDecimal("7"))))), null);
		assertTrue(mm.readDocument(stocktake.getId("Id")).getBoolean("Accepted"));
		assertEquals(7, level(5));
		// A stocktake with no Items fails, with a ValidationException as its cause.
		DatabaseException e = assertThrows(DatabaseException.class, () -> mm.acceptStocktake(rec("DocumentType", 1020), null));
		assertInstanceOf(ValidationException.class, e.getCause());
		// After every stock is zeroed, the repair brings product 5 back to 7.
		backend.database.store.execute("UPDATE Product SET Stock = 0");
		DefaultTaskMonitor monitor = new DefaultTaskMonitor();
		mm.repairStockLevels(monitor);
		assertEquals(7, level(5));
		// The note's key is returned as text and parsed to read the stored row.
		String note = mm.applyStockChangeNote(new ProductId(1), stocktake.getId("Id"), DocumentType.NONE,
				new RecordList(List.of(rec("ProductId", new ProductId(5), "Quantity", new BigDecimal("-3")))), "Jan");
		assertEquals("Jan", backend.database.store.read("StockChangeNote", new ProductId(Long.parseLong(note)))
				.getString("EmployeeName"));
	}

	@Test
	void companyInfoFlagsServicesAndVerbose() throws Exception {
		mm.setCompanyInfo(1, 2, 20260301, "127.0.0.1");
		// A second call for the same company overwrites CurrentUserKey with 3.
		mm.setCompanyInfo(1, 3, 20260302, "127.0.0.1");
		assertEquals(3, backend.database.store.read("CompanyInfo", new ProductId(1)).getNumber("CurrentUserKey").intValue());
		List<String> log = new ArrayList<>();
		Handler handler = BackendTest.collect(log);
		// Level FINE and a collecting handler capture the change messages. Both are undone in
		// finally, and a null level makes the logger inherit its parent's level again.
		AppContext.getLogger().addHandler(handler);
		AppContext.getLogger().setLevel(Level.FINE);
		try {
			mm.setVerbose(true);
			mm.saveCategory(new Category(rec("Name", "A")));
			mm.setVerbose(false);
			mm.saveCategory(new Category(rec("Name", "B")));
		} finally {
			AppContext.getLogger().removeHandler(handler);
			AppContext.getLogger().setLevel(null);
		}
		// Only the save made while verbose was on logged a change line.
		assertEquals(1, log.stream().filter(m -> m.startsWith("Zmiana w tabeli Category")).count());
	}
}
