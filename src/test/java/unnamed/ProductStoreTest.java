/*
 * Tests ProductStoreImpl through a Backend built from name/value setting pairs. Each start gets a
 * fresh numbered in-memory database unless a DatabaseUrl pair replaces it. Products go in through
 * ProductForm and saveProduct, with RecordList fields for recipes, categories, discounts, prices
 * and attributes. They come back through lookups by id, code, article, external id, code range,
 * serial number and batch. writeLock takes stock away, refuses when stock runs short and changes
 * nothing in read-only mode. Later tests cover the cache callback and the ProductCacheMode,
 * ProductLoadMode, SelfCheckout and FleetCodeEnabled settings.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ProductStoreTest {
	private static int databases;
	private Backend backend;
	private ProductStoreImpl store;

	/**
	 * Pairs are applied after the default DatabaseUrl, so a DatabaseUrl pair replaces it. An odd
	 * number of arguments would read past the end.
	 */
	private void start(String... settings) throws Exception {
		Properties p = new Properties();
		p.setProperty("DatabaseUrl", "jdbc:h2:mem:products" + ++databases);
		for (int i = 0; i < settings.length; i += 2) {
			p.setProperty(settings[i], settings[i + 1]);
		}
		backend = Backend.start(new Settings(p));
		// Tests that start twice close the earlier backend first, because these fields are simply
		// overwritten.
		store = backend.productStore;
	}

	@AfterEach
	void stop() {
		backend.close();
	}

	/**
	 * Fields alternate name and value. The new id is read back from the form, so saveProduct must
	 * write it there.
	 */
	private ProductId save(Object... fields) throws Exception {
		Request record = new Request();
		for (int i = 0; i < fields.length; i += 2) {
			record.put((String) fields[i], fields[i + 1]);
		}
		ProductForm form = new ProductForm(record);
		store.saveProduct(form);
		return form.getProductId();
	}

	private static RecordList rows(Request... rows) {
		return new RecordList(List.of(rows));
	}

	/**
	 * BigDecimal.valueOf uses the double's decimal string, so n(6.5) is exactly 6.5. The checks
	 * use compareTo so scale differences do not matter.
	 */
	private static Points n(double value) {
		return new Points(BigDecimal.valueOf(value));
	}

	@Test
	void saveFindLockAndDelete() throws Exception {
		start();
		ProductId milk = save("Name", "Mleko", "Barcode", "5901", "Article", 7, "ExternalId", "M-1", "Stock", 10);
		assertEquals("Mleko", store.readProduct(milk).getString("Name"));
		assertArrayEquals(new ProductId[] { milk }, store.getProductsByCode("5901"));
		assertArrayEquals(new ProductId[] { milk }, store.getProductsByArticle(7));
		assertEquals("5901", store.readProductsByArticle(7).get(0).getString("Barcode"));
		assertEquals(milk, store.readProductIdByExtId("M-1"));
		// Stock 10 less a lock of 4 leaves 6, so a further lock of 7 is refused and the stock
		// stays at 6.
		assertTrue(store.writeLock(milk, n(4), LockOption.NO));
		assertEquals(0, store.readState(milk).compareTo(n(6)));
		assertFalse(store.writeLock(milk, n(7), LockOption.NO));
		// containsState holds when stock covers the quantity: 6 covers 6 but not 6.5.
		assertTrue(store.containsState(milk, n(6)));
		assertFalse(store.containsState(milk, n(6.5)));
		store.setReadOnly(true);
		// In read-only mode the lock reports success yet the stock is unchanged.
		assertTrue(store.writeLock(milk, n(100), LockOption.NO));
		assertEquals(0, store.readState(milk).compareTo(n(6)));
		store.deleteProduct(milk);
		// After the delete, a code lookup throws with a Polish message that names the code, while
		// an article lookup gives an empty array.
		ProductReadException e = assertThrows(ProductReadException.class, () -> store.getProductsByCode("5901"));
		assertEquals("Nie ma towaru o kodzie: 5901", e.getMessage());
		assertEquals(0, store.getProductsByArticle(7).length);
		assertThrows(ProductException.class, () -> store.getProduct(milk));
		assertThrows(ProductReadException.class, () -> store.readProduct(milk));
	}

	@Test
	void accessAndConnectionFollowTheAccessTable() throws Exception {
		start();
		assertTrue(store.isConnected());
		assertTrue(store.isReady());
		assertEquals(AccessLevel.YES, store.getStatus());
		assertTrue(store.hasProducts());
		backend.database.store.execute("UPDATE AccessRight SET Level = 'NO' WHERE Name = 'PRODUCT'");
		assertEquals(AccessLevel.NO, store.getStatus());
		assertFalse(store.hasProducts());
	}

	@Test
	void recipeComponentsLockAndPatterns() throws Exception {
		start();
		ProductId flour = save("Name", "Mąka", "Stock", 5);
		ProductId sugar = save("Name", "Cukier", "Stock", 5);
		ProductId cake = save("Name", "Ciasto", "Recipe", rows(new Request().put("ComponentId", flour).put("Quantity", 2),
				new Request().put("ComponentId", sugar).put("Quantity", 1)));
		ProductId tea = save("Name", "Herbata", "Recipe", rows(new Request().put("ComponentId", sugar).put("Quantity", 1)));
		// The cake has no Stock field yet counts as available because it has a recipe.
		assertTrue(store.containsState(cake, n(1)), "a product with a recipe is available without stock");
		// A product with no recipe yields null patterns rather than an empty set.
		assertNull(store.readRecipePatterns(new ProductEntry(flour, n(1)), false));
		RecipePatterns patterns = store.readRecipePatterns(new ProductEntry(cake, n(2)), false);
		// Quantities scale with the ordered amount: 2 cakes x 2 flour each = 4.
		assertEquals(0, ((RuleRecord) patterns.get(0)).getNumber("Quantity").compareTo(BigDecimal.valueOf(4)));
		ArrayList<ProductEntry> order = new ArrayList<>(List.of(new ProductEntry(cake, n(1)), new ProductEntry(tea, n(1))));
		assertEquals(3, store.readRecipeLinkList(order, true).size());
		// Cake needs flour and sugar, and tea needs sugar. True keeps all three links, while false
		// merges the two sugar links into one.
		assertEquals(2, store.readRecipeLinkList(order, false).size(), "merged by component");
		ArrayList<ProductEntry> anims = new ArrayList<>(List.of(new ProductEntry(tea, n(1))));
		assertEquals(3, store.readRecipePatternsList(new ProductEntry(cake, n(1)), anims, true).size());
		assertEquals(2, store.readRecipePatternsList(new ProductEntry(cake, n(1)), anims, false).size());
		// Two cakes take 4 flour and 2 sugar from 5 of each, leaving 1 flour and 3 sugar.
		assertTrue(store.writeLock(cake, n(2), LockOption.NO));
		assertEquals(0, store.readState(flour).compareTo(n(1)));
		// With LockOption.YES, a shortage in one component locks no component, so sugar stays at
		// 3.
		assertFalse(store.writeLock(cake, n(1), LockOption.YES), "flour runs short: nothing is locked");
		assertEquals(0, store.readState(sugar).compareTo(n(3)));
	}

	@Test
	void recordsItemsAndAttributes() throws Exception {
		// DecimalFormat "0.00" shapes the price string, so 3.5 reads "3.50".
		start("DecimalFormat", "0.00");
		ProductId unit = backend.database.store.save("Unit", new Request().put("Name", "kilogram").put("Symbol", "kg"));
		ProductId color = backend.database.store.save("Category",
				new Request().put("Name", "Kolor").put("Values", rows(new Request().put("Name", "Czerwony"))));
		// Saving the category gives its value an Id, and the first value's Id is Czerwony's.
		ProductId red = backend.database.store.read("Category", color).getRecordList("Values").stream()
				.map(v -> ((RuleRecord) v).getId("Id")).findFirst().get();
		ProductId apple = save("Name", "Jabłko", "Barcode", "200", "UnitNameId", unit, "Price", 3.5, "Stock", 8,
				"Categories", rows(new Request().put("Cat", color).put("CatVal", red)),
				"Discounts", rows(new Request().put("Quantity", 10).put("Price", 3)),
				"Prices", rows(new Request().put("ValidFrom", new DateTime(1000)).put("Price", 2.5)));
		ProductId pear = save("Name", "Gruszka", "Barcode", "201");
		SimpleProductItem item = (SimpleProductItem) store.readProductByCode("200");
		assertEquals(apple, item.getProductId());
		assertEquals("kg", item.getUnit().getSymbol());
		assertEquals("3.50", item.getPrice());
		assertEquals(0, item.getState().compareTo(n(8)));
		// Each attribute pair gives the value first and the category name second.
		assertArrayEquals(new String[] { "Czerwony", "Kolor" }, item.getAttributes().get(0));
		assertEquals("Jabłko", store.readProductItem(apple).getName());
		assertThrows(ProductReadException.class, () -> store.readProductByCode("999"));
		List<ProductRef> refs = List.of(() -> pear, () -> apple);
		// The names follow the order of refs, pear before apple, whatever order the ids were saved
		// in.
		assertEquals(List.of("Gruszka", "Jabłko"), store.readProductsByIds(refs).stream().map(ProductItem::getName).toList());

		assertEquals("Jabłko", store.getProduct(apple).getString("Name"));
		assertEquals("Jabłko", store.getProductUnchecked(apple).getString("Name"));
		assertEquals(2, store.readProductsArrayPublic(new ProductId[] { apple, pear }).length);
		// The map is keyed by the int form of the id.
		assertEquals("Gruszka", store.readProductMap(new ProductId[] { pear }).get((int) pear.longValue()).getString("Name"));
		// The price from time 1000 is 2.5. At 2000 that price applies, while at 500 the base price
		// 3.5 still holds.
		assertEquals(0, store.getProductWithScale(apple, new DateTime(2000)).getNumber("Price").compareTo(BigDecimal.valueOf(2.5)));
		assertEquals(0, store.getProductWithScale(apple, new DateTime(500)).getNumber("Price").compareTo(BigDecimal.valueOf(3.5)));
		RuleRecord plain = store.readProductsWithFlags(new ProductId[] { apple }, false, false).get(0);
		// With both flags false the record carries neither list, while true, true loads the single
		// discount.
		assertFalse(plain.hasField("Discounts") || plain.hasField("Attributes"));
		assertEquals(1, store.readProductsWithFlags(new ProductId[] { apple }, true, true).get(0).getRecordList("Discounts").size());
		assertThrows(ProductException.class, () -> store.getProductUnchecked(new ProductId(999)));

		// Attributes are written by int id as a name-to-value map. They come back as rows with a
		// Val field when the last flag is true.
		store.writeProductAttributes((int) apple.longValue(), new HashMap<>(Map.of("Kraj", "Polska")));
		assertEquals(Map.of("Kraj", "Polska"), store.readProductAttributes((int) apple.longValue()));
		assertEquals("Polska", store.readProductsWithFlags(new ProductId[] { apple }, false, true).get(0)
				.getRecordList("Attributes").stream().map(a -> ((RuleRecord) a).getString("Val")).findFirst().get());
	}

	@Test
	void searchesByRangeDatesAndSerialNumbers() throws Exception {
		start();
		// Taken one millisecond before now and before both saves, so both products fall after it.
		DateTime before = new DateTime(DateTimes.now().getTime() - 1);
		ProductId cheese = save("Name", "Ser", "Barcode", "2100", "WeightProduct", true);
		ProductId bread = save("Name", "Chleb", "Barcode", "2200");
		assertEquals(2, store.getProductsInRange("2000", "2999", false).length);
		// Both barcodes fall in 2000-2999, and true narrows the result to weight products, leaving
		// only the cheese.
		assertArrayEquals(new ProductId[] { cheese }, store.getProductsInRange("2000", "2999", true));
		// A range with no products throws rather than returning an empty array.
		assertThrows(ProductReadException.class, () -> store.getProductsInRange("3000", "3999", false));
		assertEquals(2, store.getProductsByParams(DateTimes.now(), before).length);
		// Both products were saved between before and now, so the first call finds two, while
		// before with null finds none.
		assertEquals(0, store.getProductsByParams(before, null).length);

		backend.database.store.save("SerialNumber", new Request().put("SerialNumber", "SN1").put("ProductId", bread).put("Quantity", 1));
		backend.database.store.save("SerialNumber", new Request().put("SerialNumber", "SN1").put("ProductId", bread).put("Quantity", 2));
		// Two SN1 rows add to 1 + 2 = 3, and the unknown SN2 is simply left out of the map.
		HashMap<String, Points> amounts = store.readProductsBySerialNumbers(new String[] { "SN1", "SN2" });
		assertEquals(Set.of("SN1"), amounts.keySet());
		assertEquals(0, amounts.get("SN1").compareTo(n(3)));
		assertEquals(2, store.readItemsBySerialNumber("SN1").length);
		assertThrows(ProductReadException.class, () -> store.readItemsBySerialNumber("SN2"));

		backend.database.store.save("Batch", new Request().put("ProductId", cheese).put("BatchNo", "P1").put("Quantity", 4));
		HashMap<String, RecordList> batches = store.readBatchesForProducts(new ProductId[] { cheese, bread });
		// Keys are the product id as a string, and bread, which has no batch, has no key.
		assertEquals(Set.of(cheese.toString()), batches.keySet());
		ProductId profile = backend.database.store.save("BatchProfile", new Request().put("Name", "Nabiał").put("ExpiryDays", 14));
		assertEquals("Nabiał", store.readBatchProfiles((int) profile.longValue()).getString("Name"));
		assertThrows(ProductReadException.class, () -> store.readBatchProfiles(999));
	}

	@Test
	void flagsSetsLabelsAndFleetCode() throws Exception {
		// FleetCodeEnabled is what lets the FleetCode field be saved, as the second backend below
		// shows.
		start("FleetCodeEnabled", "true");
		ProductId oil = save("Name", "Olej", "ProductSet", "Zestaw A", "FleetCode", "F1");
		ProductId gas = save("Name", "Gaz");
		assertEquals("Zestaw A", store.readSetForProduct(oil));
		assertEquals("F1", store.getProduct(oil).getString("FleetCode"));
		store.activateProduct(oil, false);
		assertFalse(store.getProduct(oil).getBoolean("Active"));
		// Both new products start out among those not printing labels, and marking oil removes
		// only it.
		assertEquals(Set.of(oil, gas), store.readProductsNotPrintLabel());
		store.writeProductsPrintLabel(new HashSet<>(Set.of(oil)));
		assertEquals(Set.of(gas), store.readProductsNotPrintLabel());
		backend.close();

		start();
		assertNull(store.getProduct(save("Name", "Olej", "FleetCode", "F1")).getString("FleetCode"),
				"without FleetCodeEnabled the fleet code is not saved");
	}

	@Test
	void cacheFollowsWritesAndFeedsTheViewAndCallback() throws Exception {
		start();
		save("Name", "Woda", "Barcode", "300");
		CountDownLatch loaded = new CountDownLatch(1);
		// done signals that the cache has loaded. The latch waits up to five seconds for it.
		store.setProductCallback(new WaiterImpl() {
			@Override
			public void done() {
				loaded.countDown();
			}
		});
		assertTrue(loaded.await(5, TimeUnit.SECONDS));
		ProductId juice = save("Name", "Cola", "Barcode", "301");
		// Deleting the row with plain SQL goes around the store, so the cache still answers for
		// code 301.
		backend.database.store.execute("DELETE FROM Product WHERE Id = ?", juice);
		assertArrayEquals(new ProductId[] { juice }, store.getProductsByCode("301"), "answered by the cache");
		TransactionHistory view = store.getProductView();
		assertTrue(view.next());
		assertEquals("Cola", view.getRecord().getString("Name"));
		store.deleteProduct(juice);
		// Deleting through the store updates the cache, so code 301 is now unknown while Woda
		// keeps the view non-empty.
		assertTrue(store.getProductView(true).next());
		assertThrows(ProductReadException.class, () -> store.getProductsByCode("301"));
		backend.close();

		// With ProductCacheMode NONE, done has already run when setProductCallback returns, as the
		// zero count shows.
		start("ProductCacheMode", "NONE", "SelfCheckout", "true");
		CountDownLatch atOnce = new CountDownLatch(1);
		store.setProductCallback(new WaiterImpl() {
			@Override
			public void done() {
				atOnce.countDown();
			}
		});
		assertEquals(0, atOnce.getCount());
		ProductId water = save("Name", "Woda", "Article", 5);
		assertArrayEquals(new ProductId[] { water }, store.getProductsByArticle(5));
		// Article 5 is found but code "5" is not, and with SelfCheckout on the message has its own
		// prefix.
		assertTrue(assertThrows(ProductReadException.class, () -> store.getProductsByCode("5")).getMessage()
				.startsWith("Nie znaleziono towaru!"), "the self-checkout message");
	}

	@Test
	void loadModeNoneAsksTheDatabase(@org.junit.jupiter.api.io.TempDir java.nio.file.Path dir) throws Exception {
		// A file database in a temporary folder keeps the saved juice across the close and second
		// start.
		String url = "jdbc:h2:" + dir.resolve("products").toAbsolutePath();
		start("DatabaseUrl", url);
		ProductId juice = save("Name", "Sok", "Barcode", "401");
		backend.close();
		// ProductLoadMode NONE answers lookups from the database, so the delete, the new article
		// and the dropped table below all show up at once.
		start("DatabaseUrl", url, "ProductLoadMode", "NONE");
		store.deleteProduct(juice);
		assertThrows(ProductReadException.class, () -> store.getProductsByCode("401"));
		ProductId water = save("Name", "Woda", "Article", 6);
		assertArrayEquals(new ProductId[] { water }, store.getProductsByArticle(6));
		backend.database.store.execute("DROP TABLE Product");
		// Once the table is dropped, the article lookup gives an empty array instead of an
		// exception.
		assertArrayEquals(new ProductId[0], store.getProductsByArticle(6), "a failed read gives an empty array");
	}
}
