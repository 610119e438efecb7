/*
 * Builds documents through the DocumentFactory methods on a running back end. Tests check the
 * editor or viewer class chosen, its code, price settings taken from ConfigRule rows, document
 * texts chosen by type, and saving. Each test gets a fresh in-memory database and takes the
 * application object as DocumentContext. It seeds two catalogs, one current, and one text each for
 * NONE and INACTIVE_RECEIPT. rule adds a named configuration value; currentCatalog reads the
 * current catalog's id.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import pl.com.insoft.pcpos7.application.main.PosApplication;
import pl.com.insoft.pos72db.PriceType;

/** The document builders through the running application object (the DocumentContext of Backend.start). */
class DocumentFactoryTest {
	Backend backend;
	DocumentContext dc;

	@BeforeEach
	void start() throws Exception {
		// nanoTime gives each test its own database name, so seeded rows never collide.
		backend = BackendTest.start("jdbc:h2:mem:documents" + System.nanoTime());
		// The cast requires the application object registered by the start to be a
		// DocumentContext.
		dc = (DocumentContext) PosApplication.getApplication();
		// Only the second catalog is current, so a builder that needs the current catalog picks
		// its id.
		sql("INSERT INTO Catalog (Name, IsCurrent) VALUES ('Stary', FALSE), ('Cennik', TRUE)");
		// One text per document type lets the tests tell which type a builder used to load its
		// texts.
		sql("INSERT INTO DocumentText (DocumentType, Text) VALUES ('NONE', 'Dziekujemy'), ('INACTIVE_RECEIPT', 'Nieaktywny')");
	}

	@AfterEach
	void stop() {
		backend.close();
	}

	void sql(String sql, Object... params) throws DatabaseException {
		backend.database.store.execute(sql, params);
	}

	void rule(String name, String value) throws DatabaseException {
		// The column name is quoted, so it is matched exactly as lower-case value.
		sql("INSERT INTO ConfigRule (Name, \"value\") VALUES (?, ?)", name, value);
	}

	long currentCatalog() throws DatabaseException {
		// Takes the first row, so with no current catalog get(0) throws IndexOutOfBoundsException.
		return backend.database.store.query(null, "SELECT Id FROM Catalog WHERE IsCurrent").get(0).getId("Id").longValue();
	}

	@Test
	void receiptFlagsFollowCodeAndRules() throws Exception {
		rule("vatInRetailPriceCalculatedFrom", "0");
		rule("internalReturnDocumentOnPurchasePrice", "2");
		rule("analyzeExistsDocumentsOnDiscrepancyAndReturn", "1");
		// A plain code-1 document passed to the receipt as its next editor; it must be kept by
		// identity.
		DeliveryDocumentEditor next = (DeliveryDocumentEditor) DocumentFactory.buildDocumentForType(dc, null, null, 1, null, DocumentType.NONE);
		// Code 1001 with a supplier that answers true. With the three rules above, the settings
		// are expected to give no purchase price list, the purchase warehouse return price,
		// VAT-inclusive prices and cqFlag on.
		DefaultDeliveryDocumentEditor editor = (DefaultDeliveryDocumentEditor) DocumentFactory.buildReceiptWithOptions(dc,
				null, null, 1001, () -> true, null, DocumentType.NONE, false, next);
		PriceResolverSettings s = (PriceResolverSettings) editor.header;
		assertFalse(s.purchasePriceList);
		assertEquals(PriceType.PurchaseWarehousePrice, s.returnPrice);
		assertTrue(s.priceIncludesVat);
		assertTrue(s.cqFlag);
		assertFalse(editor.onlyFlagItem);
		assertSame(next, editor.next);
		// Only the text stored for NONE is taken, not the one for INACTIVE_RECEIPT.
		assertArrayEquals(new String[] { "Dziekujemy" }, editor.texts);
		assertEquals(1001, editor.document.getNumber("Code").intValue());
		// Code 33 with a null supplier and no next editor sets purchase price list, VAT-inclusive
		// entry and zero tax distribution all on, even with the rules above present.
		PriceResolverSettings fixed = (PriceResolverSettings) ((DefaultDeliveryDocumentEditor) DocumentFactory
				.buildReceiptWithOptions(dc, null, null, 33, null, null, DocumentType.NONE, false, null)).header;
		assertTrue(fixed.purchasePriceList && fixed.enterPricesWithVat && fixed.zeroTaxesDistribution);
	}

	@Test
	void unreadableRulesAndTextsLeaveTheDefaults() throws Exception {
		// The rule is written and then both tables are dropped, so reading them fails.
		rule("typeOfEnteredPurchaseAmount", "0");
		sql("DROP TABLE ConfigRule");
		sql("DROP TABLE DocumentText");
		DefaultDeliveryDocumentEditor editor = (DefaultDeliveryDocumentEditor) DocumentFactory.buildReceiptWithOptions(dc,
				null, null, 1002, null, null, DocumentType.NONE, false, null);
		// The builder falls back instead of throwing: VAT-inclusive entry stays on and the text
		// list is empty.
		assertTrue(((PriceResolverSettings) editor.header).enterPricesWithVat);
		assertEquals(0, editor.texts.length);
	}

	@Test
	void documentForTypeIsSavedToTheDatabase() throws Exception {
		rule("vatOnDocumentSaleCalculatedFrom", "0");
		// Code 1002 with the sale VAT rule set to 0 is expected to leave onlyFlagItem off and the
		// report on.
		DefaultDeliveryDocumentEditor editor = (DefaultDeliveryDocumentEditor) DocumentFactory.buildDocumentForType(dc,
				null, null, 1002, null, DocumentType.NONE);
		assertFalse(editor.onlyFlagItem);
		assertTrue(editor.withReport);
		// The customer identifier is set on the record before saving, so the stored row shows that
		// saving writes the editor's current record.
		editor.document.put("CustomerIdentifier", "K1:B2");
		// saveDocument stores the record in DeliveryDocument and sets its Id, which the read below
		// uses; the code comes back as the string "1002".
		DeliveryDocumentFactory.saveDocument(editor);
		Request row = backend.database.store.read("DeliveryDocument", editor.document.getId("Id"));
		assertEquals("1002", row.getString("Code"));
		assertEquals("K1:B2", row.getString("CustomerIdentifier"));
	}

	@Test
	void onlyTheDeliveryEditorCanBeSaved() throws Exception {
		// With true, buildDocumentWithFlag yields an items editor rather than a delivery editor.
		Document items = DocumentFactory.buildDocumentWithFlag(new Request(), dc, null, null, DocumentType.NONE, true);
		DocumentException e = assertThrows(DocumentException.class,
				() -> DeliveryDocumentFactory.saveDocument((DeliveryDocumentEditor) items));
		// saveDocument refuses the items editor with a fixed message and inserts no row.
		assertEquals("nie prawidłowa klasa edytora dokumentu dostaw", e.getMessage());
		assertEquals(0, backend.database.store.query(null, "SELECT * FROM DeliveryDocument").size());
	}

	@Test
	void interactiveViewerAsksTheRuleOnlyWithoutParent() throws Exception {
		rule("vatOnDocumentSaleCalculatedFrom", "0");
		// Without a parent window the viewer reads the sale VAT rule, here 0, so retail price is
		// off. It takes the INACTIVE_RECEIPT text and code 1015.
		DeliveryDocumentViewer viewer = (DeliveryDocumentViewer) DocumentFactory.buildInteractiveDocument(dc, null, null, null, null);
		assertFalse(((ViewPolicy) viewer.header).useRetailPrice);
		assertArrayEquals(new String[] { "Nieaktywny" }, viewer.texts);
		assertEquals(1015, viewer.document.getNumber("Code").intValue());
		// An anonymous ParentWindow with no members is enough to switch the viewer to retail
		// prices without reading the rule.
		ParentWindow parent = new ParentWindow() {
		};
		viewer = (DeliveryDocumentViewer) DocumentFactory.buildInteractiveDocument(dc, null, null, parent, null);
		assertTrue(((ViewPolicy) viewer.header).useRetailPrice);
		assertSame(parent, viewer.parent);
	}

	@Test
	void documentFromRecordFillsTheCustomerNip() throws Exception {
		// Customer K1 has two branches, so the identifier K1:B2 must select branch B2's NIP, not
		// the first K1 row.
		sql("INSERT INTO Customer (Code, Branch, Nip) VALUES ('K1', 'B2', '5260001246'), ('K1', 'B3', '111')");
		Request r = new Request().put("Kind", 13).put("CustomerIdentifier", "K1:B2");
		// The builder works on the given record itself and writes CustomerNip into it.
		Document document = DocumentFactory.buildDocumentFromRecord(r, dc, null, null, DocumentType.NONE);
		assertSame(r, ((DefaultDeliveryDocumentEditor) document).document);
		assertEquals("5260001246", r.getString("CustomerNip"));
		// For kind 8 a CustomerNip already present, 777, is expected to stay unchanged.
		Request kind8 = new Request().put("Kind", 8).put("CustomerNip", "777").put("CustomerIdentifier", "K1:B2");
		DocumentFactory.buildDocumentFromRecord(kind8, dc, null, null, DocumentType.NONE);
		assertEquals("777", kind8.getString("CustomerNip"));
	}

	@Test
	void recordBuildersWorkOverTheRecord() throws Exception {
		// Every builder below wraps this same record object, as the assertSame checks show.
		Request r = new Request().put("Kind", 2);
		// The view builder gives an online viewer; for NONE it loads no texts, unlike the return
		// editor below.
		DeliveryDocumentViewer view = (DeliveryDocumentViewer) DocumentFactory.buildDocumentView(r, dc, null, DocumentType.NONE);
		assertSame(r, view.document);
		assertTrue(view.online);
		assertEquals(0, view.texts.length);
		// buildDocumentRecord loads no texts even for INACTIVE_RECEIPT, whereas
		// buildDocumentWithFlag with true loads them and allows wrapping.
		BasicDeliveryDocumentEditor basic = (BasicDeliveryDocumentEditor) DocumentFactory.buildDocumentRecord(r, dc, null,
				null, DocumentType.INACTIVE_RECEIPT);
		assertSame(r, basic.document);
		assertEquals(0, basic.texts.length);
		ItemsDeliveryDocumentEditor items = (ItemsDeliveryDocumentEditor) DocumentFactory.buildDocumentWithFlag(r, dc,
				null, null, DocumentType.INACTIVE_RECEIPT, true);
		assertSame(r, items.document);
		assertTrue(items.wrappable);
		assertArrayEquals(new String[] { "Nieaktywny" }, items.texts);
		// buildDocumentRecordForType on NONE gives a return editor carrying the NONE text.
		DefaultReturnDocumentEditor back = (DefaultReturnDocumentEditor) DocumentFactory.buildDocumentRecordForType(r, dc,
				null, null, DocumentType.NONE);
		assertSame(r, back.document);
		assertArrayEquals(new String[] { "Dziekujemy" }, back.texts);
	}

	@Test
	void productDocumentTakesTheCurrentCatalog() throws Exception {
		// An empty record is enough: the editor takes the current catalog's id as lotId, the
		// context's catalog settings, and default id 1.
		Request r = new Request();
		ItemsDeliveryDocumentEditor editor = (ItemsDeliveryDocumentEditor) DocumentFactory.buildProductDocument(r, dc, null,
				null, DocumentType.NONE);
		// Compared through longValue, because currentCatalog returns a long while lotId is an id
		// object.
		assertEquals(currentCatalog(), editor.lotId.longValue());
		assertSame(dc.getCatalogSettings(), editor.catalogSettings);
		assertEquals(new ProductId(1), editor.defaultId);
	}

	@Test
	void correctionCodeAndRulesFollowTheDocumentType() throws Exception {
		// The rules turn retail price in items off and document analysis on. The waiting WZ
		// correction, code 1024, still uses retail price with cqFlag off. The external delivery
		// correction, code 1008, follows the rules: retail price off and cqFlag on.
		rule("retailPriceInItemOnReturnAndDiscrepancy", "0");
		rule("analyzeExistsDocumentsOnDiscrepancyAndReturn", "1");
		ProductId item = new ProductId(42);
		DefaultDeliveryDocumentEditor waiting = (DefaultDeliveryDocumentEditor) DocumentFactory.buildCorrectionDocument(item,
				dc, null, null, DocumentType.WZ_OCZEKUJACE, null);
		assertEquals(1024, waiting.document.getNumber("Code").intValue());
		StockCorrectionPolicy p = (StockCorrectionPolicy) waiting.header;
		assertTrue(p.useRetailPrice);
		assertFalse(p.cqFlag);
		DefaultDeliveryDocumentEditor external = (DefaultDeliveryDocumentEditor) DocumentFactory.buildCorrectionDocument(item,
				dc, null, null, DocumentType.EXTERNAL_DELIVERY_CORRECTION, null);
		assertEquals(1008, external.document.getNumber("Code").intValue());
		p = (StockCorrectionPolicy) external.header;
		assertFalse(p.useRetailPrice);
		assertTrue(p.cqFlag);
		// The stock item id object is kept as passed, not copied.
		assertSame(item, external.stockItemId);
	}

	@Test
	void documentWithTextCopiesFlagsOfTheFirstItem() throws Exception {
		// Only the first item's flags are copied. It has the purchase flag true and no retail
		// flag, so the retail flag set on the second item has no effect.
		RecordList items = new RecordList(List.of(new Request().put("IsSourcePurchaseValueBrutto", true),
				new Request().put("IsSourceRetailValueBrutto", true)));
		Request r = new Request().put("DocItems", items);
		ProductId base = new ProductId(7);
		ItemsDeliveryDocumentEditor editor = (ItemsDeliveryDocumentEditor) DocumentFactory.buildDocumentWithText(r, base, dc,
				null, null, 1004, null, DocumentType.NONE, true, false, "Grupa");
		assertTrue(editor.copyPurchaseValue);
		assertFalse(editor.copyRetailValue);
		assertSame(base, editor.lotId);
		assertEquals("Grupa", editor.groupByName);
		// A record without DocItems fails with ProtocolException, as Request.getList does for a
		// missing list.
		assertThrows(ProtocolException.class, () -> DocumentFactory.buildDocumentWithText(new Request(), base, dc, null,
				null, 1004, null, DocumentType.NONE, true, false, "Grupa"));
	}

	@Test
	void emptyFormHasTheCodeAndNoTexts() throws Exception {
		// The empty form has code 1015, no texts, discountForNeutralization off, and a view
		// creator whose model is the context.
		DefaultFormDocumentEditor form = (DefaultFormDocumentEditor) DocumentFactory.buildEmptyDocument(dc, null, null, 1015, null);
		assertEquals(1015, form.document.getNumber("Code").intValue());
		assertEquals(0, form.texts.length);
		assertFalse(((ItemPriceCalculator) form.header).discountForNeutralization);
		assertSame(dc, ((DefaultDocumentViewCreator) form.view).model);
	}

	@Test
	void asyncBuildReturnsTheFormOrRethrowsTheWorkerError() throws Exception {
		// A kind-5 record is built through a fresh waiter and comes back as a form holding the
		// same record.
		Request r = new Request().put("Kind", 5);
		DefaultFormDocumentEditor form = (DefaultFormDocumentEditor) DocumentFactory.buildDocumentAsync(r, dc, null, null,
				new WaiterImpl());
		assertSame(r, form.document);
		// Without a current catalog the build fails; the cause is expected as
		// ConfigurationException, wrapped in DocumentException for the caller.
		sql("UPDATE Catalog SET IsCurrent = FALSE");
		DocumentException e = assertThrows(DocumentException.class,
				() -> DocumentFactory.buildDocumentAsync(r, dc, null, null, new WaiterImpl()));
		assertInstanceOf(ConfigurationException.class, e.getCause());
	}

	@Test
	void returnEditorForCode1006IsAReclamation() throws Exception {
		// A code-1 document stands in as the sale a return refers to.
		DeliveryDocumentEditor sale = (DeliveryDocumentEditor) DocumentFactory.buildDocumentForType(dc, null, null, 1, null, DocumentType.NONE);
		DefaultReturnDocumentEditor editor = (DefaultReturnDocumentEditor) DocumentFactory.buildReturnEditor(dc, null, null,
				1006, null, DocumentType.NONE, sale);
		// Code 1006 selects the RECLAMATION type, and the editor keeps the sale document by
		// identity.
		assertEquals(DocumentType.RECLAMATION, ((SaleTypePolicy) editor.policy).type);
		assertSame(sale, editor.sellDocument);
		assertEquals(1006, editor.document.getNumber("Code").intValue());
	}
}
