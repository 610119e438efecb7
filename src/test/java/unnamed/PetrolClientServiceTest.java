/*
 * Drives the petrol client through a live backend connected to a local controller stub: dispenser
 * booking, presets, starts and stops, tank and density data, sales, station data, and losing and
 * regaining the connection. Dispenser events from the listener are queued as "dispenser state"
 * text, and the last session it reports is kept. Tests wait on that queue with a timeout, so event
 * order matters and a missing event shows up as a null.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PetrolClientServiceTest {
	PetrolControllerStub controller;
	Backend backend;
	PetrolClientService petrol;
	final BlockingQueue<String> events = new LinkedBlockingQueue<>();
	DispenserSession session;

	@BeforeEach
	void start() throws Exception {
		// Port 0 lets the stub pick a free port, read back right after to point the backend at it.
		controller = new PetrolControllerStub(0);
		Properties p = new Properties();
		// The nanoTime suffix gives each test its own in-memory database.
		p.setProperty("DatabaseUrl", "jdbc:h2:mem:petrol" + System.nanoTime());
		p.setProperty("ServerIP", "127.0.0.1");
		p.setProperty("ServerPortNumber", String.valueOf(controller.getPort()));
		backend = Backend.start(new Settings(p));
		petrol = backend.petrol;
		// The listener may run on another thread; the blocking queue hands its events to the test
		// thread in order.
		petrol.setDispenserListener((s, dispenser, state) -> {
			session = s;
			events.add(dispenser + " " + state);
		});
	}

	@AfterEach
	void stop() throws Exception {
		backend.close();
		controller.close();
	}

	String event() throws InterruptedException {
		// Returns null after five seconds instead of blocking, so a missing event fails the
		// following assertion.
		return events.poll(5, TimeUnit.SECONDS);
	}

	static Points points(String value) {
		return new Points(new BigDecimal(value));
	}

	@Test
	void bookPresetAndStartDispenserGivesEventsAndDrawsTheTank() throws Exception {
		assertTrue(petrol.isConnected());
		assertEquals(WorkMode.NOT_INITIALIZED, petrol.getWorkMode());
		assertThrows(PetrolException.class, () -> petrol.setWorkMode(WorkMode.NOT_INITIALIZED));
		petrol.setWorkMode(WorkMode.AUTOMATIC);
		assertEquals(WorkMode.AUTOMATIC, petrol.getWorkMode());

		petrol.bookDispenser("POS1", 2, true);
		assertEquals("2 BOOKED", event());
		assertTrue(session.booked.contains(2));
		// A dispenser booked by one POS cannot be booked by another, and the error names the
		// holder.
		PetrolException taken = assertThrows(PetrolException.class, () -> petrol.bookDispenser("POS2", 2, true));
		assertEquals("Dystrybutor zarezerwowany przez POS1", taken.getMessage());

		petrol.setDispenserValue(2, points("13.00"));
		petrol.startDispenser(2);
		assertEquals("2 STARTED", event());
		assertEquals("2 FINISHED", event());
		// In the stub's numbers, the 13.00 preset registers 2.00 on the first tank's totalizer and
		// leaves 11998.00 in it.
		assertEquals(0, new BigDecimal("2.00").compareTo(petrol.getTanksTotalizer()[0].getNumber("totalizer")));
		assertEquals(0, new BigDecimal("11998.00").compareTo(petrol.getTanks()[0].getNumber("volume")));

		petrol.selectDispenser(1);
		assertEquals("1 SELECTED", event());
		petrol.stopAllDispensers();
		// Stopping all dispensers reports dispenser 1 before dispenser 2.
		assertEquals("1 STOPPED", event());
		assertEquals("2 STOPPED", event());
		petrol.resetDispenser(2);
		// Resetting gives IDLE followed by STOPPED.
		assertEquals("2 IDLE", event());
		assertEquals("2 STOPPED", event());
		petrol.startAllDispensers();
		petrol.stopDispenser(1);
		assertEquals(List.of("1 STARTED", "2 STARTED", "1 STOPPED"), List.of(event(), event(), event()));
		assertEquals("STOPPED", petrol.getDispenserInfo()[0].getString("state"));

		// Unbooking everything held by POS1 frees dispenser 2 and clears its POS id.
		petrol.unbookAll("POS1");
		assertEquals("2 FREE", event());
		assertEquals(null, petrol.getDispenserInfo()[1].getString("posid"));
	}

	@Test
	void densityIsCheckedLocallyAndSalesAreBookedAndFreed() throws Exception {
		petrol.setDensityOfFuelInTank("T1", points("750"));
		assertEquals(0, new BigDecimal(750).compareTo(petrol.getTanks()[0].getNumber("density")));
		// Densities outside 700..900 are rejected and the stored value keeps 750.
		PetrolException range = assertThrows(PetrolException.class, () -> petrol.setDensityOfFuelInTank("T1", points("950")));
		assertTrue(range.getMessage().contains("700..900"));
		assertEquals(0, new BigDecimal(750).compareTo(petrol.getTanks()[0].getNumber("density")));
		assertThrows(PetrolException.class, () -> petrol.setDensityOfFuelInTank("T9", points("750")));

		petrol.sale("POS1", "S1", true);
		assertTrue(session().sales.contains("S1"));
		// A sale held by one POS cannot be claimed by another.
		assertThrows(PetrolException.class, () -> petrol.sale("POS2", "S1", true));
		petrol.freeSale("S1");
		assertFalse(session().sales.contains("S1"));
		PetrolException unknown = assertThrows(PetrolException.class, () -> petrol.freeSale("S1"));
		assertEquals("Nieznana sprzedaż S1", unknown.getMessage());
	}

	/**
	 * The session is only set by the listener, so booking dispenser 1 and consuming its event
	 * gives the test a session to inspect.
	 */
	DispenserSession session() throws Exception {
		petrol.bookDispenser("POS9", 1, true);
		event();
		return session;
	}

	@Test
	void readsStationData() throws Exception {
		// The value 65.00 maps to a volume of 10 for this barcode; an unknown code gives an empty
		// array.
		Barcode[] barcodes = petrol.getBarcodes("5900000000095", points("65.00"));
		assertEquals(1, barcodes.length);
		assertEquals(0, BigDecimal.TEN.compareTo(barcodes[0].getNumber("volume")));
		assertEquals(0, petrol.getBarcodes("1", points("1")).length);
		assertEquals(4, petrol.getNozzles().length);
		VolumeTable[] tables = petrol.getVolumeTables(true);
		assertEquals("T2", tables[1].getString("tank"));
		VolumeTableRow[] rows = petrol.getVolumeTables();
		assertEquals(10, rows.length);
		assertEquals(0, new BigDecimal(10000).compareTo(rows[2].getNumber("volume")));
		assertEquals(2, petrol.getDispenserInfo().length);
		assertEquals(2, petrol.getTanks().length);
		petrol.pylonPriceChange();
		assertEquals(ServiceStatus.ACTIVE, petrol.getServiceStatus());
	}

	@Test
	void lostControllerGivesErrorsAndReconnects() throws Exception {
		BlockingQueue<Boolean> changes = new LinkedBlockingQueue<>();
		petrol.addConnectionListener(changes::add);
		int port = controller.getPort();
		// Closing the stub must make the connection listener report false within five seconds.
		controller.close();
		assertEquals(false, changes.poll(5, TimeUnit.SECONDS));
		assertFalse(petrol.isConnected());
		assertThrows(PetrolException.class, () -> petrol.startDispenser(1));
		PetrolException tanks = assertThrows(PetrolException.class, () -> petrol.getTanks());
		// Calls made while disconnected fail with the NO_CONNECTION message.
		assertEquals(ErrorLog.NO_CONNECTION, tanks.getMessage());
		assertThrows(PetrolException.class, () -> petrol.getNozzles());

		// A new stub on the same port; the next call reconnects, then the listener reports true.
		controller = new PetrolControllerStub(port);
		assertEquals(2, petrol.getTanks().length);
		assertEquals(true, changes.poll(5, TimeUnit.SECONDS));
		assertTrue(petrol.isConnected());
	}
}
