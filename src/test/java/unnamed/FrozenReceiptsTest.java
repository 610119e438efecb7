/*
 * Drives the frozen receipt service of running back ends: freezing editors, labels, notes and
 * flags, saving to the ParkedReceipt table, resuming in a second back end on the same database,
 * cancelling, access rules and error paths. receipt builds an editor with one item of 2 x 3.50
 * and, when paid, one transaction. listener turns each callback into a string in events, so a test
 * can check which operations notify and in what order. Every back end started is kept and closed
 * after the test.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class FrozenReceiptsTest {
	/**
	 * Static counter giving each database a new name; it is never reset, so names stay unique
	 * across all tests.
	 */
	static int n;
	/**
	 * Collects every back end so the AfterEach method closes all of them, including second starts
	 * on the same URL.
	 */
	final List<Backend> started = new ArrayList<>();
	final List<String> events = new ArrayList<>();

	Backend start(String url, String... settings) throws Exception {
		Properties p = new Properties();
		p.setProperty("DatabaseUrl", url);
		for (int i = 0; i < settings.length; i += 2) {
			p.setProperty(settings[i], settings[i + 1]);
		}
		Backend backend = Backend.start(new Settings(p));
		started.add(backend);
		return backend;
	}

	@AfterEach
	void stop() {
		started.forEach(Backend::close);
	}

	static ReceiptEditor receipt(String title, int cashier, boolean delivery, boolean paid) {
		Record receipt = new Record();
		// CashierId and InDelivery drive the access filters: cashier 0 against 5, delivery against
		// not.
		receipt.put("Title", title).put("CashierId", cashier).put("InDelivery", delivery);
		receipt.put("Items", new RecordList(List.of(new Request().put("ProductId", 501).put("Name", "Kawa").put("Quantity", 2).put("Price", new BigDecimal("3.50")))));
		// paid adds one transaction with NonPayment false; an unpaid receipt gets an empty
		// transaction list.
		receipt.put("Transactions", new RecordList(paid ? List.of(new Request().put("NonPayment", false)) : List.of()));
		return ReceiptEditors.createEditor(receipt);
	}

	FrozenReceiptListener listener() {
		return new FrozenReceiptListener() {
			public void onItemAdded(FrozenReceiptInfo item) {
				// The cast lets events record the receipt id, so the order of adds and updates can
				// be checked per receipt.
				events.add("added " + ((FrozenReceipt) item).getId());
			}

			public void onItemRemoved(FrozenReceiptInfo item) {
				events.add("removed");
			}

			public void onItemUpdated(FrozenReceiptInfo item) {
				events.add("updated " + ((FrozenReceipt) item).getId());
			}

			public void onIdRemoved(int id) {
				events.add("idRemoved " + id);
			}

			public void onIdChanged(int id) {
				events.add("idChanged " + id);
			}
		};
	}

	/**
	 * Reads the ParkedReceipt row by the saved document's id, to check what saving and later calls
	 * wrote.
	 */
	static Request stored(Backend backend, SavedDocument saved) throws DatabaseException {
		return backend.database.store.read("ParkedReceipt", saved.getId());
	}

	@Test
	void freezeSaveLabelResumeAndCancel() throws Exception {
		// The first back end stays open, so this H2 in-memory database survives for the second
		// start on the same URL.
		String url = "jdbc:h2:mem:frozen" + n++;
		FrozenReceiptService frozen = start(url).frozenReceipts;
		frozen.addListener(listener());
		ReceiptEditor a = receipt("Stolik 1", 5, false, true), b = receipt("Stolik 2", 5, false, true);
		int idA = frozen.freezeReceipt(a), idB = frozen.freezeReceipt(b);
		// Freezing an editor that is already frozen returns its existing id rather than a new one.
		assertEquals(idA, frozen.freezeReceipt(a));
		// Ids come back in freezing order: A before B.
		assertArrayEquals(new int[] { idA, idB }, frozen.getFrozenIds(null, true));
		frozen.setLabel(idA, "Okno");
		// Saving writes each frozen receipt to ParkedReceipt, including the label set just before.
		SavedDocument savedA = frozen.saveReceipt(idA, a), savedB = frozen.saveReceipt(idB, b);
		assertEquals("Okno", ((FrozenReceipt) frozen.getItem(idA)).label);
		assertEquals("Okno", stored(started.get(0), savedA).getString("Label"));
		// The stored Uuid column leads back to the saved document's id.
		assertEquals(savedA.getId(), frozen.findDocumentByUuid(UUID.fromString(stored(started.get(0), savedA).getString("Uuid"))));
		assertEquals(savedB.getId(), frozen.findByName("Stolik 2").getId());
		assertEquals(List.of("Stolik 1", "Stolik 2"), frozen.listTitles());

		// A second back end on the same database loads the saved receipts with their ids and
		// labels.
		Backend second = start(url);
		FrozenReceiptService resumed = second.frozenReceipts;
		assertArrayEquals(new int[] { idA, idB }, resumed.getFrozenIds(null, false));
		assertEquals("Okno", ((FrozenReceipt) resumed.getItem(idA)).label);
		ReceiptEditor editor = resumed.getReceiptEditor(idA, false);
		assertEquals(1, editor.getPositionCount());
		Request item = (Request) editor.getReceipt().getRecordList("Items").get(0);
		assertEquals("501 Kawa", item.getId("ProductId") + " " + item.getString("Name"));
		// The editor is cached per id, so asking again returns the same object.
		assertSame(editor, resumed.getReceiptEditor(idA, false));
		// Cancelling with true marks the stored row Cancelled and drops the id from the list.
		resumed.cancelReceipt(idB, true);
		assertArrayEquals(new int[] { idA }, resumed.getFrozenIds(null, false));
		assertTrue(stored(second, savedB).getBoolean("Cancelled"));
		// The expected callback sequence over the whole test, from the first freeze to the cancel.
		assertEquals(List.of("added " + idA, "added " + idB, "updated " + idA, "idChanged " + idA, "updated " + idA, "removed",
				"idChanged " + idB, "updated " + idB, "removed"), events);
	}

	@Test
	void accessRulesAndFilters() throws Exception {
		// Strict access with the Manager role.
		FrozenReceiptService frozen = start("jdbc:h2:mem:frozen" + n++, "StrictFrozenAccess", "true", "UserRole", "Manager").frozenReceipts;
		int own = frozen.freezeReceipt(receipt("A", 5, false, true));
		frozen.freezeReceipt(receipt("B", 0, false, true));
		int delivery = frozen.freezeReceipt(receipt("C", 0, true, true));
		int unpaid = frozen.freezeReceipt(receipt("D", 5, false, false));
		// Without a filter, strict access is expected to hide only receipt B, which is paid, not
		// in delivery and has cashier 0.
		assertArrayEquals(new int[] { own, delivery, unpaid }, frozen.getFrozenIds(null, false));
		// With id 1 and true, the unpaid receipt also drops out; id 2 yields nothing.
		assertArrayEquals(new int[] { own, delivery }, frozen.getFrozenIds(new RecordId(1), true));
		assertArrayEquals(new int[0], frozen.getFrozenIds(new RecordId(2), false));
		// The delivery split puts the in-delivery receipt alone on its side and the other visible
		// ones on the other.
		assertArrayEquals(new int[] { own, unpaid }, frozen.getNonDeliveryFrozenIds(null, false));
		assertArrayEquals(new int[] { delivery }, frozen.getDeliveryFrozenIds(null, false));
		// Cashier access on a separate database shows only the cashier-5 receipt.
		FrozenReceiptService cashier = start("jdbc:h2:mem:frozen" + n++, "CashierFrozenAccess", "true").frozenReceipts;
		int listed = cashier.freezeReceipt(receipt("A", 5, false, true));
		cashier.freezeReceipt(receipt("C", 0, true, true));
		assertArrayEquals(new int[] { listed }, cashier.getFrozenIds(null, false));
		// The cashier-0 delivery receipt stays hidden even from the delivery list.
		assertArrayEquals(new int[0], cashier.getDeliveryFrozenIds(null, false));
	}

	@Test
	void annotateDiscardRemoveUnfreezeAndNames() throws Exception {
		Backend backend = start("jdbc:h2:mem:frozen" + n++);
		FrozenReceiptService frozen = backend.frozenReceipts;
		ReceiptEditor a = receipt("A", 5, false, true), b = receipt("B", 5, false, true), c = receipt("C", 5, false, true);
		int idA = frozen.freezeReceipt(a), idB = frozen.freezeReceipt(b), idC = frozen.freezeReceipt(c);
		SavedDocument savedA = frozen.saveReceipt(idA, a), savedB = frozen.saveReceipt(idB, b), savedC = frozen.saveReceipt(idC, c);
		frozen.setNote(idA, "bez cukru");
		frozen.setFlagged(idA, true);
		assertEquals("bez cukru", stored(backend, savedA).getString("Note"));
		assertTrue(stored(backend, savedA).getBoolean("Flagged"));
		// Adds a 1 x 4 item to the editor's own receipt before updateReceipt is called.
		a.getReceipt().getRecordList("Items").add(new Request().put("Quantity", 1).put("Price", 4));
		frozen.updateReceipt(idA, a);
		// The total is recomputed on update: 2 x 3.50 + 1 x 4 = 11.00.
		assertEquals(new Decimal(new BigDecimal("11.00")), ((FrozenReceipt) frozen.getItem(idA)).total);
		// discard keeps the row but sets Discarded.
		frozen.discard(idB);
		assertTrue(stored(backend, savedB).getBoolean("Discarded"));
		// unfreeze clears the stored Frozen flag and removes the item from the service.
		frozen.unfreeze(idC);
		assertFalse(stored(backend, savedC).getBoolean("Frozen"));
		assertNull(frozen.getItem(idC));
		// remove only drops the id from the list; the stored row stays Frozen.
		frozen.remove(idA);
		assertArrayEquals(new int[0], frozen.getFrozenIds(null, false));
		assertTrue(stored(backend, savedA).getBoolean("Frozen"));
		// Removing one of two added names leaves only the other in the list.
		frozen.addName("Taras");
		frozen.addName("Bar");
		frozen.removeName("Taras");
		assertEquals(List.of("Bar"), frozen.listNames());
	}

	@Test
	void errorPaths() throws Exception {
		Backend backend = start("jdbc:h2:mem:frozen" + n++);
		FrozenReceiptService frozen = backend.frozenReceipts;
		// An unknown id 99 fails with a message that names the id.
		Exception e = assertThrows(Exception.class, () -> frozen.getReceiptEditor(99, false));
		assertEquals("Brak edytora paragonu o id: 99", e.getMessage());
		ReceiptEditor a = receipt("A", 5, false, true);
		int id = frozen.freezeReceipt(a);
		frozen.cancelReceipt(id, true);
		assertNull(frozen.getItem(id));
		// Without the id sequence, freezing reports -1 instead of throwing.
		backend.database.store.execute("DROP SEQUENCE FrozenIdSeq");
		assertEquals(-1, frozen.freezeReceipt(receipt("B", 5, false, true)));
		backend.database.store.execute("DROP TABLE ParkedReceipt_Items");
		backend.database.store.execute("DROP TABLE ParkedReceipt");
		// With both tables dropped, saving fails with DatabaseException, even for an id that was
		// already cancelled.
		assertThrows(DatabaseException.class, () -> frozen.saveReceipt(id, a));
	}
}
