/*
 * Boots the back-office process and then acts as its application object. start reads each value
 * from the settings with a default, opens and initializes the local database, and builds the
 * services in a fixed order, keeping each one in a field. Several services share one cached thread
 * pool and the connection pool. The object also answers the document context: it is its own
 * workstation, item catalog, tax rates and catalog settings, and the local database serves as both
 * store and stock. main keeps the process alive until a shutdown hook runs close, which closes the
 * local database last.
 */
package unnamed;

import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import pl.com.insoft.pcpos7.application.main.Operators;
import pl.com.insoft.pcpos7.application.main.PosApplication;
import pl.com.insoft.pcpos7.application.main.PosSettings;
import pl.com.insoft.pos72db.ConfigKey;

/**
 * Start zaplecza: czyta plik ustawien, otwiera baze lokalna, tworzy uslugi i dziala do
 * zatrzymania procesu.
 */
public class Backend extends PosApplication
		implements AutoCloseable, DocumentContext, Workstation, ItemCatalog, TaxRates, ItemServiceFactory {
	final Settings settings;
	final Database database;
	LoyaltyServerStandIn pointsServer;
	PointsServiceImpl points;
	ShiftService shiftService;
	PetrolClientService petrol;
	/**
	 * Shared by the cashier, payment-form, product store, product cache and product group
	 * services. close only calls shutdown, which does not wait for running tasks.
	 */
	final ExecutorService executor = Executors.newCachedThreadPool();
	CashierService cashierService;
	PaymentFormService receiptService;
	/** Baza lokalna dla uslug partii i zamrozen. */
	DatabaseControl control;
	LotRepository lots;
	ProductStoreImpl productStore;
	ProductGroupRepository productGroups;
	FrozenReceiptManager frozenReceipts;
	GlobkurierClient courier;
	MiniMarketDatabase miniMarket;

	/**
	 * Only start calls this, and it passes a database that is already initialized. The services
	 * given to the superclass are a DocumentServices, which getRule relies on.
	 */
	private Backend(Settings settings, Database database) {
		super(new PosSettings(settings), new DocumentServices(database));
		this.settings = settings;
		this.database = database;
	}

	/** Uruchamia zaplecze z podanymi ustawieniami. */
	public static Backend start(Settings settings) throws DatabaseException, OperationException {
		// Static timeout in milliseconds, set before any service starts. It defaults to 60000, one
		// minute.
		WaiterImpl.timeoutMillis = settings.valueOrDefault("TaskTimeout", 60000);
		String url = settings.valueOrDefault("DatabaseUrl", "jdbc:h2:./backend");
		ConnectionSettings connection = new ConnectionSettings(settings.valueOrDefault("DatabaseUser", "sa"),
				settings.valueOrDefault("DatabasePassword", ""));
		ConnectionPool pool = new ConnectionPool(url, connection);
		Database database = Database.create(pool, pool, pool, connection, new DatabaseOptions(), false, url, true, 0);
		new DatabaseInitializer(database).run();
		log("baza lokalna " + url);
		ProductServices.set(new ProductService(database));
		// The session is opened before the Backend object exists. Online defaults to true.
		Session.open(settings.valueOrDefault("Online", true));
		log("dokumenty (sesja kasy, uslugi dokumentow)");
		Backend backend = new Backend(settings, database);
		backend.pointsServer = new LoyaltyServerStandIn();
		// The same in-memory server object fills both constructor parameters.
		backend.points = new PointsServiceImpl(backend.pointsServer, backend.pointsServer);
		log("usluga punktow lojalnosciowych (serwer zastepczy w pamieci)");
		backend.petrol = new PetrolClientService(settings, AppContext.getLogger());
		backend.petrol.start();
		backend.petrol.setDispenserListener((session, dispenser, state) -> AppContext.getLogger().log(Level.INFO,
				"Dystrybutor " + dispenser + ": " + state));
		log("klient sterownika dystrybutorów " + settings.valueOrDefault("ServerIP", "127.0.0.1") + ":"
				+ settings.valueOrDefault("ServerPortNumber", 7575));
		// Static fields of the miniMarket database class are pointed at the same pool object
		// before create is called.
		MiniMarketDatabase.connectionPool = pool;
		MiniMarketDatabase.sqlDialect = pool;
		MiniMarketDatabase.sqlLogger = pool;
		// StorageException here, and CashierException below, are rethrown as DatabaseException, so
		// start keeps its two declared exception types.
		try {
			backend.miniMarket = MiniMarketDatabase.create(connection, AppContext.getLogger(), new StartupOptions(), false,
					false, null, DateTimes.now(), new DatabaseOptions());
		} catch (StorageException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
		backend.miniMarket.initialize();
		log("baza MiniMarket (slowniki, klienci, dokumenty, stany)");
		backend.cashierService = new CashierService(database, backend.miniMarket, backend.executor);
		backend.cashierService.start();
		try {
			backend.cashierService.flushBuffers();
		} catch (CashierException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
		log("usługa kasjerów");
		// Without BackOfficeUrl, the shift client uses the local database URL.
		String backOfficeUrl = settings.valueOrDefault("BackOfficeUrl", url);
		backend.shiftService = ShiftServiceClient.create(backOfficeUrl);
		log("usługa zaplecza i obsługi POS, baza zaplecza " + backOfficeUrl);
		ExternalPrintService.instance = new ExternalPrintService(database.store);
		DocumentIdResolver.instance = new DocumentIdResolver(database.store);
		backend.receiptService = new PaymentFormService(new SqlReceiptDatabase(database), backend.executor);
		backend.receiptService.init();
		log("dokumenty i formy płatności (PaymentFormService)");
		backend.control = new LocalDatabaseControl(database);
		backend.lots = new LotRepository(backend.control);
		log("partie towarow i stany");
		ProductCache cache = new ProductCache();
		LoadMode loadMode = LoadMode.valueOf(settings.valueOrDefault("ProductLoadMode", "ALL"));
		// Caching is forced off when loading is off. For example, ProductLoadMode=NONE with
		// ProductCacheMode=ALL gives cacheMode NONE, so cache.load below is skipped. An unknown
		// mode name makes valueOf throw IllegalArgumentException.
		LoadMode cacheMode = loadMode == LoadMode.NONE ? LoadMode.NONE
				: LoadMode.valueOf(settings.valueOrDefault("ProductCacheMode", "ALL"));
		backend.productStore = new ProductStoreImpl(database, loadMode, backend.executor, cache, cacheMode);
		backend.productStore.setListener(() -> backend);
		if (cacheMode != LoadMode.NONE) {
			cache.load(database, backend.executor);
		}
		log("towary");
		ProductGroupDatabase groups = new ProductGroupDatabase(database);
		ProductCatalog catalog = new ProductCatalog();
		// The catalog is filled synchronously from the group table before the repository is built
		// and refreshed.
		catalog.update(groups.readProducts());
		backend.productGroups = new ProductGroupRepository(groups, backend.executor, catalog);
		backend.productGroups.refresh();
		log("grupy asortymentu");
		backend.frozenReceipts = new FrozenReceiptManager(backend.control);
		backend.frozenReceipts.registerHook();
		log("zamrozone paragony");
		// The courier client and the static base URL are set only when a login is configured.
		// Otherwise courier stays null.
		String courierLogin = settings.valueOrDefault("GlobkurierLogin", "");
		if (!courierLogin.isEmpty()) {
			RestClient.baseUrl = settings.valueOrDefault("GlobkurierUrl", RestClient.baseUrl);
			backend.courier = new GlobkurierClient(AppContext.getLogger(), null, new ClientSettings(), courierLogin,
					settings.valueOrDefault("GlobkurierPassword", ""), settings.valueOrDefault("GlobkurierStorage", "globkurier"));
			log("klient kuriera " + RestClient.baseUrl);
		}
		return backend;
	}

	/** Baza lokalna dla zamrozen paragonow (App.getDatabase()). */
	public DatabaseControl getDatabaseControl() {
		return control;
	}

	/** Stany towarow: baza lokalna. */
	@Override
	public Stock getStock() {
		return database;
	}

	/** Ustawienia zaplecza, dla obiektow aplikacji z innych pakietow. */
	public Settings settings() {
		return settings;
	}

	@Override
	public Operators getOperators() {
		// The method reference binds cashierService when this method runs, so it must be called
		// after start has set that field.
		return cashierService::readOperator;
	}

	private static void log(String service) {
		AppContext.getLogger().log(Level.INFO, "Uruchomiono: " + service);
	}

	@Override
	public void close() {
		// Services stop first, then the session and the pool, then both miniMarket databases, and
		// finally the local database they were built on.
		if (shiftService != null) {
			shiftService.close();
		}
		petrol.stop();
		Session.close();
		executor.shutdown();
		miniMarket.close();
		miniMarket.settingsDatabase.close();
		database.close();
		AppContext.getLogger().log(Level.INFO, "Zatrzymano zaplecze");
	}

	/* Kontekst dokumentow: obiekt aplikacji jest stanowiskiem, jego katalogiem i stawkami VAT. */
	@Override
	public Store getStore() {
		return database;
	}

	@Override
	public Workstation getWorkstation() {
		return this;
	}

	@Override
	public ItemCatalog getItemCatalog() {
		return this;
	}

	@Override
	public TaxRates getTaxRates() {
		return this;
	}

	@Override
	public RuleRecord getRule(ConfigKey key) throws XmlException {
		// The cast holds because the constructor always passes a DocumentServices.
		return ((DocumentServices) getServices()).getRule(key);
	}

	@Override
	public ItemServiceFactory getCatalogSettings() {
		return this;
	}

	/** Argument: sciezka pliku ustawien (domyslnie backend.properties). */
	public static void main(String[] args) throws Exception {
		// The settings path is the first argument, or backend.properties in the working directory.
		Backend backend = start(Settings.load(Path.of(args.length > 0 ? args[0] : "backend.properties")));
		Runtime.getRuntime().addShutdownHook(new Thread(backend::close));
		// Joining its own thread never returns, so main blocks until the JVM exits and the
		// shutdown hook runs close.
		Thread.currentThread().join();
	}
}
