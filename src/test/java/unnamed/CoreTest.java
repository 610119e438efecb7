/*
 * Checks small core pieces: a waiter that times out or is released, amounts written out in Polish
 * words, Request accessors for a missing list and a numeric id, and FlagPair parsing of a flag
 * string.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CoreTest {
	@Test
	void waiterWhoseTaskNeverFinishesTimesOut() {
		// timeoutMillis is static and shared by all waiters, so the test lowers it to 50 ms and
		// restores it in finally.
		long saved = WaiterImpl.timeoutMillis;
		WaiterImpl.timeoutMillis = 50;
		try {
			TaskWaiter waiter = AppContext.newWaiter("zadanie");
			TaskTimeoutException e = assertThrows(TaskTimeoutException.class, waiter::waitFor);
			assertTrue(e.getMessage().endsWith(": zadanie"));
			Waiter released = AppContext.createWaiter();
			// The release from another thread counts the latch down, so await returns well before
			// the 50 ms timeout.
			new Thread(released::release).start();
			assertDoesNotThrow(released::await);
		} finally {
			WaiterImpl.timeoutMillis = saved;
		}
	}

	@Test
	void amountInWords() {
		assertEquals("sto dwadzieścia trzy złote 45/100", PointsUtil.toVerbal(new Points(new java.math.BigDecimal("123.45"))));
		assertEquals("jeden złoty 00/100", PointsUtil.toVerbal(PointsUtil.ONE));
		assertEquals("dwa tysiące piętnaście złotych 10/100", PointsUtil.toVerbal(new Points(new java.math.BigDecimal("2015.1"))));
		assertEquals("tysiąc dwanaście złotych 00/100", PointsUtil.toVerbal(PointsUtil.of(1012)));
	}

	@Test
	void missingListIsProtocolErrorButMissingRecordListIsEmpty() {
		Request r = new Request().put("Id", 7);
		assertThrows(ProtocolException.class, () -> r.getList("Texts"));
		assertTrue(r.getRecordList("Texts").isEmpty());
		assertEquals(new ProductId(7), r.getId("Id"));
	}

	@Test
	void flagStringOfThreeCharacters() {
		FlagPair flags = new FlagPair("1;1");
		assertTrue(flags.getFirst() && flags.getSecond());
		// A two-character string is not the three-character form, so both flags are expected to
		// stay false.
		FlagPair wrongLength = new FlagPair("11");
		assertFalse(wrongLength.getFirst() || wrongLength.getSecond());
	}
}
