package unnamed;

import java.nio.file.Path;
import java.util.logging.Level;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;
import pl.com.insoft.pcpos7.application.main.MainApplication;

/**
 * Start zaplecza: czyta plik ustawien, otwiera baze lokalna, tworzy uslugi i dziala do
 * zatrzymania procesu.
 */
public class Backend extends ApplicationMain implements AutoCloseable, MainApplication {
	final Settings settings;
	final Database database;
	/** Baza lokalna dla uslug partii i zamrozen. */
	DatabaseControl control;
	Stock stock;
	LotRepository lots;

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
		ProductServices.set(new ProductService(database));
		Backend backend = new Backend(settings, database);
		backend.control = new LocalDatabaseControl(database);
		backend.stock = new DatabaseStock(backend.control);
		backend.lots = new LotRepository(backend.control);
		log("partie towarow i stany");
		return backend;
	}

	@Override
	public Stock getStock() {
		return stock;
	}

	private static void log(String service) {
		AppContext.getLogger().log(Level.INFO, "Uruchomiono: " + service);
	}

	@Override
	public void close() {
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
