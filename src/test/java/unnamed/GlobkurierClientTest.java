/*
 * Exercises the courier client against a local HTTP stub of the courier API. Before each test a
 * stub is started, then a Backend whose settings point at a freshly named in-memory H2 database,
 * the stub's port, the stub's login and the temporary storage directory. Most tests call the
 * backend's courier client. Every call takes a ProgressMonitor from pm(). Some tests build extra
 * clients on the same storage directory so they can read and rewrite the saved token file.
 * Teardown closes the backend before the stub.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GlobkurierClientTest {
	@TempDir
	Path storage;
	CourierApiStub api;
	Backend backend;
	GlobkurierClient courier;

	@BeforeEach
	void start() throws Exception {
		// Must run before settings(), which reads the stub's port; port 0 is passed here and the
		// port actually used is read back through getPort().
		api = new CourierApiStub(0, "sklep", "haslo");
		backend = Backend.start(settings("haslo"));
		courier = backend.courier;
	}

	Settings settings(String password) {
		Properties p = new Properties();
		// The nanoTime suffix gives each call its own in-memory database name, so no test sees
		// rows left by another.
		p.setProperty("DatabaseUrl", "jdbc:h2:mem:courier" + System.nanoTime());
		p.setProperty("GlobkurierUrl", "http://127.0.0.1:" + api.getPort());
		p.setProperty("GlobkurierLogin", "sklep");
		p.setProperty("GlobkurierPassword", password);
		p.setProperty("GlobkurierStorage", storage.toString());
		return new Settings(p);
	}

	@AfterEach
	void stop() {
		backend.close();
		api.close();
	}

	static ProgressMonitor pm() {
		return pm(10);
	}

	/** The caller's progress monitor: c() waits until the task calls a(), at most the given seconds. */
	static ProgressMonitor pm(int seconds) {
		// One-shot latch. With seconds set to 0 the await returns at once, so c() throws unless
		// a() has already run; the pm(0) case in dictionariesAndQuotes relies on that.
		CountDownLatch done = new CountDownLatch(1);
		return new ProgressMonitor() {
			public void b(String title) {
			}

			public void a(LogSeverity severity, String message) {
			}

			public void a() {
				done.countDown();
			}

			public void c() throws TaskTimeoutException {
				try {
					if (!done.await(seconds, TimeUnit.SECONDS))
						throw new TaskTimeoutException("czas");
				} catch (InterruptedException e) {
					// An interrupt is also reported as a timeout, with the InterruptedException as
					// its cause.
					throw new TaskTimeoutException("przerwano", e);
				}
			}
		};
	}

	static Object json(JsonResult result) {
		return Json.parse(result.json);
	}

	/**
	 * Standalone client on the same storage directory as the backend's client, so both read and
	 * write one token file.
	 */
	GlobkurierClient client(String password) {
		return new GlobkurierClient(AppContext.getLogger(), null, new ClientSettings(), "sklep", password, storage.toString());
	}

	@Test
	void tokenIsStoredReusedAndRenewed() throws Exception {
		Path file = storage.resolve("globbox_token.dat");
		// The file exists before any call in this test, so starting the backend has already logged
		// in. Its layout is the token, three spaces, then an expiry timestamp.
		String stored = Files.readString(file);
		String token = stored.split("   ")[0];
		// An unexpired token is reused, so the file is left unchanged.
		assertNotNull(client("haslo").fetchCountries(pm()));
		assertEquals(stored, Files.readString(file));

		// An expiry in the past forces a new login, which writes a different token.
		Files.writeString(file, token + "   2000-01-01 00:00:00");
		assertNotNull(client("haslo").fetchCountries(pm()));
		assertNotEquals(token, Files.readString(file).split("   ")[0]);
		// A file holding only a token is rewritten with an expiry that lies after now. The
		// comparison is on text, which orders correctly for the fixed-width, year-first format
		// written above.
		Files.writeString(file, "tylkotoken");
		assertNotNull(client("haslo").fetchCountries(pm()));
		assertTrue(Files.readString(file).split("   ")[1].compareTo(DateTimes.now().toText()) > 0);
	}

	@Test
	void refusedLoginGivesAuthErrorsUntilATokenIsSet() throws Exception {
		String token = Files.readString(storage.resolve("globbox_token.dat")).split("   ")[0];
		// With no stored token the client must log in with the wrong password, and the stub
		// refuses it.
		Files.delete(storage.resolve("globbox_token.dat"));
		GlobkurierClient refused = client("zle");
		assertThrows(AuthException.class, refused::requestNewToken);
		assertThrows(AuthException.class, () -> refused.fetchCountries(pm()));
		// Injecting a known good token skips the login, and the stub then returns its two
		// countries.
		refused.setToken(token);
		assertEquals(2, ((List<?>) json(refused.fetchCountries(pm()))).size());
	}

	@Test
	void addressBooksAreFilteredByPhrase() throws Exception {
		courier.addSender((AddressEntry) new AddressEntry().put("name", "Jan Kowalski & Syn").put("city", "Kraków"), pm());
		// The second sender gets id 2, returned as raw JSON text rather than a JsonResult.
		assertEquals("{\"id\":2}", courier.addSender((AddressEntry) new AddressEntry().put("name", "Anna Nowak"), pm()));
		// The phrase, ampersand and space included, must reach the stub intact to match only the
		// first entry.
		List<?> found = (List<?>) json(courier.fetchSenderAddressBook("Kowalski & Syn", pm()));
		assertEquals(1, found.size());
		assertEquals("Kraków", ((Map<?, ?>) found.get(0)).get("city"));
		// A null phrase applies no filter and lists both senders; an empty phrase likewise lists
		// the single receiver.
		assertEquals(2, ((List<?>) json(courier.fetchSenderAddressBook(null, pm()))).size());
		courier.addReceiver((AddressEntry) new AddressEntry().put("name", "Ola"), pm());
		assertEquals(1, ((List<?>) json(courier.fetchReceiverAddressBook("", pm()))).size());
	}

	@Test
	void dictionariesAndQuotes() throws Exception {
		assertEquals(2, ((List<?>) json(courier.fetchStates((StatesRequest) new StatesRequest().put("countryId", 1), pm()))).size());
		List<?> services = (List<?>) json(courier.fetchServices((ServicesRequest) new ServicesRequest()
				.put("receiverCountryId", 2).put("weight", 2), pm()));
		// Copying into a TreeMap sorts the keys, so the printed form does not depend on the
		// parser's map order.
		assertEquals("{id=2, name=Paczkomat, price=13.00}", String.valueOf(new java.util.TreeMap<>((Map<?, ?>) services.get(0))));
		assertTrue(courier.fetchProductTemplate((ProductTemplateRequest) new ProductTemplateRequest().put("productId", 1), pm())
				.json.contains("receiverPhone"));
		assertEquals(2, ((List<?>) json(courier.fetchProductAddons((AddonsRequest) new AddonsRequest().put("productId", 1), pm()))).size());
		assertEquals(1, ((List<?>) json(courier.fetchPoints((PointsRequest) new PointsRequest().put("productId", 2).put("city", "Kraków"), pm()))).size());
		assertTrue(courier.fetchPickupTimeRanges((PickupRequest) new PickupRequest().put("date", "2026-12-17"), pm()).json.contains("2026-12-17"));
		assertTrue(courier.fetchPriceQuote((PriceRequest) new PriceRequest().put("productId", 1).put("weight", 2), pm()).json.contains("18.00"));
		// Addons 11 and 12 raise the order price to 26.00, above the 18.00 plain quote for the
		// same product and weight.
		assertTrue(courier.fetchOrderPrice((OrderRequest) new OrderRequest().put("productId", 1).put("weight", 2).put("addons", "11,12"), pm()).json.contains("26.00"));
		assertEquals("[\"receiverPhone\"]", courier.fetchRequiredFields((OrderRequest) new OrderRequest().put("productId", 1), pm()));
		// The stub's error text for an unknown product is carried into the ApiException message.
		ApiException unknown = assertThrows(ApiException.class, () -> courier.fetchProductAddons((AddonsRequest) new AddonsRequest().put("productId", 9), pm()));
		assertTrue(unknown.getMessage().contains("Nieznany produkt 9"));
		// A zero-second monitor times out, and the client surfaces that as an ApiException.
		assertThrows(ApiException.class, () -> courier.fetchCountries(pm(0)), "a timed-out wait is an error");
	}

	@Test
	void orderIsValidatedCreatedTrackedAndConfirmed() throws Exception {
		// Missing fields are reported in a fixed order: sender, receiver, then receiverPhone.
		assertEquals(Map.of("valid", false, "errors", List.of("sender", "receiver", "receiverPhone")),
				json(courier.validateOrder("{\"productId\":1,\"weight\":2}", pm())));
		CreateOrderRequest order = (CreateOrderRequest) new CreateOrderRequest().put("productId", 1).put("weight", 2)
				.put("sender", Map.of("name", "Sklep")).put("receiver", Map.of("name", "Ola")).put("receiverPhone", "600100200");
		assertEquals(true, ((Map<?, ?>) json(courier.validateOrder(order.toJson(), pm()))).get("valid"));
		Map<?, ?> created = (Map<?, ?>) Json.parse(courier.createOrder(order, pm()));
		String hash = (String) created.get("hash");
		assertEquals("NEW", ((Map<?, ?>) json(courier.fetchOrderStatus(hash, pm()))).get("status"));

		// Labels are saved as a file directly inside the storage directory, and its path is
		// returned.
		Path labels = Path.of(courier.fetchOrderLabels(hash, pm()));
		assertEquals(storage, labels.getParent());
		assertTrue(Files.readString(labels).startsWith("%PDF"));
		assertTrue(Files.exists(Path.of(courier.fetchPdfConfirmation(hash, true, pm()))));
		// With the flag false, the order number is passed in place of the hash and a .pdf path
		// still comes back.
		assertTrue(courier.fetchPdfConfirmation((String) created.get("number"), false, pm()).endsWith(".pdf"));
		assertEquals(created.get("number"), ((Map<?, ?>) json(courier.fetchJsonConfirmation(hash, true, pm()))).get("number"));
		// An unknown hash and an empty order both fail with ApiException.
		assertThrows(ApiException.class, () -> courier.fetchOrderStatus("brak", pm()));
		assertThrows(ApiException.class, () -> courier.createOrder(new CreateOrderRequest(), pm()));
	}
}
