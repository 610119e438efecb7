package unnamed;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Operacje zadan ProductStoreImpl na tabelach towarow bazy lokalnej. Rekord towaru to wiersz
 * tabeli Product z listami Categories, Attributes, Discounts, Prices i Recipe; jego Id jest tez
 * polem ProductId. Stan do sprzedazy to Stock - Locked.
 */
final class ProductQueries {
	static final String PRODUCTS = "SELECT p.*, p.Id AS ProductId FROM Product p";

	/** Rekord towaru albo null, gdy go nie ma. */
	static RuleRecord find(Database db, ProductId id) throws DatabaseException {
		List<Request> rows = db.store.query("Product", PRODUCTS + " WHERE p.Id = ?", id);
		return rows.isEmpty() ? null : rows.get(0);
	}

	static List<Request> all(Database db) throws DatabaseException {
		return db.store.query("Product", PRODUCTS + " ORDER BY p.Id");
	}

	static ProductId[] ids(Database db, String where, Object... params) throws DatabaseException {
		return db.store.query(null, "SELECT Id FROM Product WHERE " + where + " ORDER BY Id", params).stream()
				.map(r -> r.getId("Id")).toArray(ProductId[]::new);
	}

	/** Stan do sprzedazy albo null, gdy nie ma towaru. */
	static BigDecimal stock(Database db, ProductId id) throws DatabaseException {
		List<Request> rows = db.store.query(null, "SELECT Stock - Locked AS State FROM Product WHERE Id = ?", id);
		return rows.isEmpty() ? null : rows.get(0).getNumber("State");
	}

	/**
	 * Blokuje ilosc towaru (i skladnikow receptury razy te ilosc), gdy stan do sprzedazy na nia
	 * starcza; towar blokowany ze skladnikami receptury nie musi miec wlasnego stanu. Gdy dla
	 * ktoregos nie starcza, nie blokuje niczego i zwraca false.
	 */
	static boolean lock(Database db, ProductId id, Points quantity, boolean withComponents) throws DatabaseException {
		List<Object[]> locks = new ArrayList<>();
		if (withComponents) {
			for (Request row : db.store.query(null, "SELECT ComponentId, Quantity FROM Product_Recipe WHERE ParentId = ?", id)) {
				locks.add(new Object[] { row.getNumber("Quantity").multiply(quantity.getValue()), row.getId("ComponentId"), true });
			}
		}
		locks.add(new Object[] { quantity.getValue(), id, locks.isEmpty() });
		return db.store.inTransaction(c -> {
			for (Object[] lock : locks) {
				if (RecordStore.update(c, "UPDATE Product SET Locked = Locked + ? WHERE Id = ? AND (NOT ? OR Stock - Locked >= ?)", lock[0],
						lock[1], lock[2], lock[0]) == 0) {
					c.rollback();
					return false;
				}
			}
			return true;
		});
	}

	/** Zapisuje towar; kod flotowy tylko z opcja SaveFleetCode. Zwraca zapisany rekord. */
	static RuleRecord save(Database db, RuleRecord record) throws DatabaseException {
		Request row = new Request();
		row.getFields().putAll(((Request) record).getFields());
		if (!row.getBoolean("SaveFleetCode")) {
			row.getFields().remove("FleetCode");
		}
		row.put("Id", row.getId("ProductId")).put("UpdateDate", DateTimes.now());
		RuleRecord saved = find(db, db.store.save("Product", row));
		db.changed("Product", List.of(saved));
		return saved;
	}

	static void delete(Database db, ProductId id) throws DatabaseException {
		db.store.delete("Product", id);
		db.changed("Product", List.of(new Request().put("ProductId", id).put("Deleted", true)));
	}

	/** Rekord towaru z cena obowiazujaca w danej chwili (ostatnia z listy Prices od tej chwili wstecz). */
	static RuleRecord at(Database db, ProductId id, DateTime date) throws DatabaseException {
		Request product = (Request) find(db, id);
		if (product != null) {
			List<Request> prices = db.store.query(null,
					"SELECT Price FROM Product_Prices WHERE ParentId = ? AND ValidFrom <= ? ORDER BY ValidFrom DESC LIMIT 1", id, date);
			if (!prices.isEmpty()) {
				product.put("Price", prices.get(0).get("Price"));
			}
		}
		return product;
	}

	/** Ilosc na kazdy numer seryjny. */
	static HashMap<String, Points> serialAmounts(Database db, String[] serialNumbers) throws DatabaseException {
		HashMap<String, Points> amounts = new HashMap<>();
		for (String serialNumber : serialNumbers) {
			for (Request row : db.store.query(null,
					"SELECT SUM(Quantity) AS Quantity FROM SerialNumber WHERE SerialNumber = ? HAVING COUNT(*) > 0", serialNumber)) {
				amounts.put(serialNumber, PointsUtil.toPoints(row.getNumber("Quantity")));
			}
		}
		return amounts;
	}

	/** Partie towarow wedlug identyfikatora towaru. */
	static HashMap<String, RecordList> batches(Database db, ProductId[] ids) throws DatabaseException {
		HashMap<String, RecordList> batches = new HashMap<>();
		for (ProductId id : ids) {
			List<Request> rows = db.store.query("Batch", "SELECT * FROM Batch WHERE ProductId = ? ORDER BY Id", id);
			if (!rows.isEmpty()) {
				batches.put(id.toString(), new RecordList(rows));
			}
		}
		return batches;
	}

	/**
	 * Skladniki receptur towarow razy zamowiona ilosc: osobno dla kazdego towaru albo zsumowane
	 * wedlug skladnika. Null, gdy zaden towar nie ma receptury.
	 */
	static <T extends RecordList> T recipe(Database db, List<ProductEntry> entries, boolean separate, T result)
			throws DatabaseException {
		Map<Object, Request> merged = new LinkedHashMap<>();
		for (ProductEntry entry : entries) {
			for (Request row : db.store.query(null,
					"SELECT ParentId AS ProductId, ComponentId, Quantity FROM Product_Recipe WHERE ParentId = ? ORDER BY Id",
					entry.getProductId())) {
				BigDecimal quantity = row.getNumber("Quantity").multiply(entry.getQuantity().getValue());
				Request sum = merged.get(separate ? row : row.getId("ComponentId"));
				if (sum == null) {
					merged.put(separate ? row : row.getId("ComponentId"), row.put("Quantity", quantity));
				} else {
					sum.put("Quantity", sum.getNumber("Quantity").add(quantity));
				}
			}
		}
		result.addAll(merged.values());
		return result.isEmpty() ? null : result;
	}

	static HashSet<ProductId> notPrinted(Database db) throws DatabaseException {
		return new HashSet<>(List.of(ids(db, "NOT PrintLabel")));
	}
}
