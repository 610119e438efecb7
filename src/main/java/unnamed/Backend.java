package unnamed;

import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;

/**
 * Start zaplecza: czyta plik ustawien, otwiera baze lokalna, tworzy uslugi i dziala do
 * zatrzymania procesu.
 */
public class Backend extends ApplicationMain implements AutoCloseable {
	final Settings settings;
	final Database database;
	final ExecutorService executor = Executors.newCachedThreadPool();
	ProductStoreImpl productStore;
	ProductGroupRepository productGroups;

	private Backend(Settings settings, Database database) {
		this.settings = settings;
		this.database = database;
	}

	/** Uruchamia zaplecze z podanymi ustawieniami. */
	public static Backend start(Settings settings) throws DatabaseException {
		WaiterImpl.timeoutMillis = settings.valueOrDefault("TaskTimeout", 60000);
		String url = settings.valueOrDefault("DatabaseUrl", "jdbc:h2:./backend");
		ConnectionSettings connection = new ConnectionSettings(settings.valueOrDefault("DatabaseUser", "sa"),
				settings.valueOrDefault("DatabasePassword", ""));
		ConnectionPool pool = new ConnectionPool(url, connection);
		Database database = Database.create(pool, pool, pool, connection, new DatabaseOptions(), false, url, true, 0);
		new DatabaseInitializer(database).run();
		log("baza lokalna " + url);
		Backend backend = new Backend(settings, database);
		ProductCache cache = new ProductCache();
		LoadMode cacheMode = LoadMode.valueOf(settings.valueOrDefault("ProductCacheMode", "ALL"));
		backend.productStore = new ProductStoreImpl(database, LoadMode.valueOf(settings.valueOrDefault("ProductLoadMode", "ALL")),
				backend.executor, cache, cacheMode);
		backend.productStore.setListener(() -> backend);
		if (cacheMode != LoadMode.NONE) {
			cache.load(database, backend.executor);
		}
		log("towary");
		ProductGroupDatabase groups = new ProductGroupDatabase(database);
		ProductCatalog catalog = new ProductCatalog();
		catalog.update(groups.readProducts());
		backend.productGroups = new ProductGroupRepository(groups, backend.executor, catalog);
		backend.productGroups.refresh();
		log("grupy asortymentu");
		return backend;
	}

	@Override
	public String getSetting(String key, String defaultValue) {
		return settings.valueOrDefault(key, defaultValue);
	}

	private static void log(String service) {
		AppContext.getLogger().log(Level.INFO, "Uruchomiono: " + service);
	}

	@Override
	public void close() {
		executor.shutdownNow();
		database.close();
		AppContext.getLogger().log(Level.INFO, "Zatrzymano zaplecze");
	}

	/** Argument: sciezka pliku ustawien (domyslnie backend.properties). */
	public static void main(String[] args) throws Exception {
		Backend backend = start(Settings.load(Path.of(args.length > 0 ? args[0] : "backend.properties")));
		Runtime.getRuntime().addShutdownHook(new Thread(backend::close));
		Thread.currentThread().join();
	}
}
