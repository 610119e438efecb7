/*
 * Tests lot lookup, reservation and allocation for one product against a fresh in-memory H2
 * backend per test, named from the static counter n. Setup inserts product 1 with stock 12, of
 * which 2 are locked. It also inserts three lots of that product out of date order, so the
 * ordering checks mean something. Each test drives LotService queries and reservations, the
 * AllocationStrategies strategies, the stock checker or the date comparator over these rows.
 * quantities() renders a position's lots for compact assertions.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class LotsTest {
	static int n;
	Backend backend;
	LotService lots;
	final RecordId item = new RecordId(1);
	final List<String> messages = new ArrayList<>();
	final MessageDisplay display = (title, text) -> messages.add(text);

	static Decimal d(String v) {
		return Decimals.valueOf(v);
	}

	static Points p(String v) {
		return new Points(new BigDecimal(v));
	}

	/** Towar 1 (VAT 23) z trzema partiami: 101 (5 szt., najstarsza), 102 (3 szt., VAT 8), 103 (2 szt.). */
	@BeforeEach
	void start() throws Exception {
		backend = BackendTest.start("jdbc:h2:mem:lots" + n++);
		lots = backend.lots;
		RecordStore s = backend.database.store;
		s.execute("INSERT INTO Product (Id, Name, VatRate, Stock, Locked) VALUES (1, 'Mleko', 23, 12, 2)");
		// Parameters in order: LotId, DocNr, LotNr, Date, PurchasePrice, VatRate, Quantity; every
		// lot sells at 4.
		String lot = "INSERT INTO Lot (LotId, ItemId, DocNr, LotNr, Date, SellPrice, PurchasePrice, VatRate, Quantity) VALUES (?, 1, ?, ?, ?, 4, ?, ?, ?)";
		s.execute(lot, 103, "PZ/3", "C", java.sql.Timestamp.valueOf("2026-03-01 00:00:00"), 2.5, 23, 2);
		s.execute(lot, 101, "PZ/1", "A", java.sql.Timestamp.valueOf("2026-01-01 00:00:00"), 2.1, 23, 5);
		s.execute(lot, 102, "PZ/2", "B", java.sql.Timestamp.valueOf("2026-02-01 00:00:00"), 2.2, 8, 3);
	}

	@AfterEach
	void stop() {
		backend.close();
	}

	/**
	 * Renders each lot as id=assigned quantity with no decimals, separated by spaces. Every lot
	 * must be a DocumentLot, or the cast fails.
	 */
	static String quantities(Lot[] lots) {
		StringBuilder text = new StringBuilder();
		for (Lot lot : lots) {
			text.append(lot.getLotId()).append('=').append(((DocumentLot) lot).getAssignedQuantity().format(0)).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	void lotsOfItemOldestFirstWithVatFilter() throws Exception {
		// Lots come back oldest first even though 103 was inserted first; a sell price of 5
		// matches none of them.
		Lot[] all = lots.getLots(item, d("4"), false, false);
		assertEquals("101 102 103", all[0].getLotId() + " " + all[1].getLotId() + " " + all[2].getLotId());
		assertEquals("PZ/1", all[0].getDocumentNumber());
		assertEquals(0, lots.getLots(item, d("5"), false, false).length);
		// With every Parameter value set to '0' one of the three lots is left out. With no
		// Parameter rows at all, the read fails outright.
		backend.database.store.execute("UPDATE Parameter SET Val = '0'");
		assertEquals(2, lots.getLots(item, null, false, false).length);
		backend.database.store.execute("DELETE FROM Parameter");
		DatabaseException e = assertThrows(DatabaseException.class, () -> lots.getLots(item, null, false, false));
		assertEquals("Błąd odczytu partii towaru", e.getMessage());
	}

	@Test
	void reserveAndReleaseOldestFirst() throws Exception {
		RecordId[] items = { item };
		// Reserving 6 fills 101 completely (5) and takes 1 from 102, while the lot's own quantity
		// stays 5.
		lots.reserveLots(item, d("6"), true);
		assertEquals(p("5"), lots.getLotStocks(items).get("101").reserved);
		assertEquals(p("1"), lots.getLotStocks(items).get("102").reserved);
		assertEquals(p("5"), lots.getLotStocks(items).get("101").quantity);
		// Only 4 of the 10 units remain unreserved, so asking for 5 more throws.
		assertThrows(DatabaseException.class, () -> lots.reserveLots(item, d("5"), true));
		// Releasing 2 first empties the single unit reserved on 102, then takes 1 from 101, so 5
		// becomes 4.
		lots.unreserveLots(item, d("2"));
		assertEquals(p("4"), lots.getLotStocks(items).get("101").reserved);
		assertEquals(p("0"), lots.getLotStocks(items).get("102").reserved);
		// In read-only mode a reservation changes nothing.
		lots.setReadOnly(true);
		lots.reserveLots(item, d("6"), false);
		assertEquals(p("4"), lots.getLotStocks(items).get("101").reserved);
	}

	@Test
	void fifoTakesOldestFirstAndSpills() throws Exception {
		// The oldest lot is renumbered 1. Reserving 4 of its 5 units then leaves it 1 free.
		backend.database.store.execute("UPDATE Lot SET LotId = 1 WHERE LotId = 101");
		lots.reserveLots(item, d("4"), true);
		LotDocumentItem position = new LotDocumentItem(item, PointsUtil.ZERO, p("2"), p("4"));
		LotAllocationStrategy fifo = AllocationStrategies.createForDocument(display, null);
		// Allocating 5 oldest first takes 1 from lot 1, all 3 of 102, then 1 of 103.
		fifo.prepareLots(position, p("5"));
		fifo.assignLots(position, p("5"));
		assertEquals("1=1 102=3 103=1", quantities(position.getLots()));
		// The 102 share is valued at that lot's purchase price, 2.2.
		assertEquals(p("2.2"), position.getLots()[1].getPurchaseValue());
		// Shrinking to 2 drops 103 and cuts 102 to 1.
		fifo.assignLots(position, p("2"));
		assertEquals("1=1 102=1", quantities(position.getLots()));
		// Only 6 units are free in all (1+3+2), so the remaining 3 of the 9 go to a fourth,
		// placeholder lot of type INCOME_ORIGINAL_LOT_NOT_EXISTS, and the position still records
		// 9.
		fifo.assignLots(position, p("9"));
		assertEquals(LotType.INCOME_ORIGINAL_LOT_NOT_EXISTS, position.getLots()[3].getType());
		assertEquals("1=1 102=3 103=2", quantities(new Lot[] { position.getLots()[0], position.getLots()[1], position.getLots()[2] }));
		assertEquals(p("9"), position.getQuantity());
		// Repeating the same request for 9 leaves the position with no lots.
		fifo.assignLots(position, p("9"));
		assertEquals(0, position.getLots().length);
	}

	@Test
	void returnPutsQuantityBackIntoNewestLot() throws Exception {
		LotDocumentItem position = new LotDocumentItem(item, PointsUtil.ZERO, p("2"), p("4"));
		LotAllocationStrategy returns = AllocationStrategies.createForReturn(display, null);
		// A return puts its quantity back into the newest lot, 103, as a negative assignment, so
		// that lot's stock shows 2 + 3 = 5.
		returns.assignLots(position, p("3"));
		assertEquals("103=-3", quantities(position.getLots()));
		assertEquals(p("5"), position.getLots()[0].getStockQuantity());
		// A new return quantity replaces the previous assignment instead of adding to it.
		returns.assignLots(position, p("1"));
		assertEquals("103=-1", quantities(position.getLots()));
	}

	@Test
	void itemWithoutLotsGetsOnePlaceholder() throws Exception {
		LotDocumentItem position = new LotDocumentItem(new RecordId(2), p("2"), p("1"), p("3"));
		// Product 2 has no lots, so one placeholder lot is created. The regex drops everything up
		// to the last '=' so only its quantity, 3, is compared.
		AllocationStrategies.createDefault().assignLots(position, p("5"));
		assertEquals("3", quantities(position.getLots()).replaceAll(".*=", ""));
	}

	@Test
	void manualOrderRedistributesOverChosenLots() throws Exception {
		LotDocumentItem position = new LotDocumentItem(item, p("4"), p("2"), p("4"));
		// Manual order keeps the lots in the sequence they were given instead of sorting them by
		// date.
		position.setLotSettings(new LotSettings(true, LotOrder.MANUAL));
		Lot[] stock = lots.getLots(item, null, false, false);
		DocumentLot a = new DocumentLot(stock[2], p("0")), b = new DocumentLot(stock[1], p("1"));
		a.setAssignedQuantity(p("2"));
		b.setAssignedQuantity(p("2"));
		position.setLots(new Lot[] { a, b });
		// Assigning 3 over 103 then 102 fills 103 with 2 and puts 1 on 102, with no message shown.
		AllocationStrategies.createForFlag(display, false).assignLots(position, p("3"));
		assertEquals("103=2 102=1", quantities(position.getLots()));
		assertTrue(messages.isEmpty());
		b = new DocumentLot(stock[1], p("0"));
		b.setAssignedQuantity(p("3"));
		position.setLots(new Lot[] { new DocumentLot(stock[0], p("4")), new DocumentLot(stock[2], p("1")), b });
		// This time three lots are given, the oldest first, and assigning 6 puts exactly one
		// message on the display.
		AllocationStrategies.createForFlag(display, false).assignLots(position, p("6"));
		assertEquals(1, messages.size());
	}

	@Test
	void stockCheckForCheckedDocumentKinds() throws Exception {
		// Available stock is 12 minus 2 locked, which is 10. So 10 passes, and 11 fails for kind
		// 1007 with a message naming 10; kind 1 lets 11 through.
		assertTrue(StockAvailabilityChecker.checkStock(item, p("10"), 10, display));
		assertFalse(StockAvailabilityChecker.checkStock(item, p("11"), 1007, display));
		assertEquals("Brak wystarczajacej ilości towaru na stanie. Dostępny stan: 10", messages.get(0));
		assertTrue(StockAvailabilityChecker.checkStock(item, p("11"), 1, display));
		// Product 2 has no row, and with a null quantity the check fails.
		assertFalse(StockAvailabilityChecker.checkStock(new RecordId(2), null, 1015, display));
		assertTrue(StockAvailabilityChecker.hasStock(item, p("10")));
		// Once the Product table is gone, both checks return false instead of throwing.
		backend.database.store.execute("DROP TABLE Product");
		assertFalse(StockAvailabilityChecker.checkStock(item, p("1"), 1013, display));
		assertFalse(StockAvailabilityChecker.hasStock(item, p("1")));
	}

	@Test
	void lotQueries() throws Exception {
		RecordStore s = backend.database.store;
		// Document 7 holds 2 of 101 and 1 of 102, document 8 holds 1 of 103, and 103 is then
		// marked inactive.
		s.execute("INSERT INTO LotEntry (LotId, DocId, ItemId, Quantity) VALUES (101, 7, 1, 2), (102, 7, 1, 1), (103, 8, 1, 1)");
		s.execute("UPDATE Lot SET State = 'INACTIVE' WHERE LotId = 103");
		// Lot number A at price 4 is lot 101; an unknown lot number yields null.
		assertEquals("101", lots.getLastLot("A", d("4"), item).getLotId().toString());
		assertNull(lots.getLastLot("X", d("4"), item));
		assertFalse(lots.hasNoLots("7"));
		assertTrue(lots.hasNoLots("9"));
		Lot[] onDocument = lots.getLotsForItem(new RecordId(7), item);
		assertEquals(p("2"), onDocument[0].getQuantity());
		// With no document id all three entries come back; document 8 narrows them to one.
		assertEquals(3, lots.getLotsForItems(new RecordId[] { item }, null, null).size());
		assertEquals(1, lots.getLotsForItems(new RecordId[] { item }, null, new RecordId(8)).size());
		assertEquals(2, lots.getLotsForDocument(new RecordId(7)).size());
		assertEquals(3, lots.findLots(0, 1, 0).size());
		assertEquals(2, lots.findLots(0, 1, 2).size());
		// The inactive lot 103 is returned only when the flag is true.
		assertEquals(1, lots.getLotsById(103, true).size());
		assertEquals(0, lots.getLotsById(103, false).size());
		assertEquals("101", lots.getFirstLot(item, true, true).getLotId().toString());
		// Reserving all 5 of 101 makes 102 the first lot returned.
		lots.reserveLots(item, d("5"), true);
		assertEquals("102", lots.getFirstLot(item, true, true).getLotId().toString());
		assertNull(lots.getFirstLot(new RecordId(2), true, true));
		// Lot B (102) holds 3, so a request for 3 finds it and a request for 4 does not.
		assertEquals("102", lots.findLot(item, d("4"), "B", d("3")).getLotId().toString());
		assertNull(lots.findLot(item, d("4"), "B", d("4")));
		// Without the Lot table, even a reservation with the flag false throws.
		backend.database.store.execute("DROP TABLE Lot");
		assertThrows(DatabaseException.class, () -> lots.findLot(item, d("4"), "B", null));
		assertThrows(DatabaseException.class, () -> lots.reserveLots(item, d("1"), false));
	}

	@Test
	void lotsSortByReceiptDate() throws Exception {
		Lot[] found = lots.getLots(item, null, false, false);
		Lot[] reversed = { found[2], found[0], found[1] };
		// Sorting by receipt date restores the oldest-first order that getLots returned.
		java.util.Arrays.sort(reversed, new LotDateComparator(null));
		assertEquals(found[0].getLotId(), reversed[0].getLotId());
		assertEquals(found[2].getLotId(), reversed[2].getLotId());
	}
}
