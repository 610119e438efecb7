package unnamed;

import java.nio.file.Path;
import java.util.logging.Level;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;

/**
 * Start zaplecza: czyta plik ustawien, otwiera baze lokalna, tworzy uslugi i dziala do
 * zatrzymania procesu.
 */
public class Backend extends ApplicationMain implements AutoCloseable {
	final Settings settings;
	final Database database;
	LoyaltyServerStandIn pointsServer;
	PointsServiceImpl points;
	ShiftService shiftService;

	private Backend(Settings settings, Database database) {
		this.settings = settings;
		this.database = database;
	}

	/** Uruchamia zaplecze z podanymi ustawieniami. */
	public static Backend start(Settings settings) throws DatabaseException, OperationException {
		WaiterImpl.timeoutMillis = settings.valueOrDefault("TaskTimeout", 60000);
		String url = settings.valueOrDefault("DatabaseUrl", "jdbc:h2:./backend");
		ConnectionSettings connection = new ConnectionSettings(settings.valueOrDefault("DatabaseUser", "sa"),
				settings.valueOrDefault("DatabasePassword", ""));
		ConnectionPool pool = new ConnectionPool(url, connection);
		Database database = Database.create(pool, pool, pool, connection, new DatabaseOptions(), false, url, true, 0);
		new DatabaseInitializer(database).run();
		log("baza lokalna " + url);
		Backend backend = new Backend(settings, database);
		backend.pointsServer = new LoyaltyServerStandIn();
		backend.points = new PointsServiceImpl(backend.pointsServer, backend.pointsServer);
		log("usluga punktow lojalnosciowych (serwer zastepczy w pamieci)");
		String backOfficeUrl = settings.valueOrDefault("BackOfficeUrl", url);
		backend.shiftService = ShiftServiceClient.create(backOfficeUrl);
		log("usluga zaplecza i obslugi POS, baza zaplecza " + backOfficeUrl);
		return backend;
	}

	private static void log(String service) {
		AppContext.getLogger().log(Level.INFO, "Uruchomiono: " + service);
	}

	@Override
	public void close() {
		if (shiftService != null) {
			shiftService.close();
		}
		database.close();
		AppContext.getLogger().log(Level.INFO, "Zatrzymano zaplecze");
	}

	/** Ustawienia, z ktorymi zaplecze wystartowalo. */
	public Settings getConfiguration() {
		return settings;
	}

	/** Argument: sciezka pliku ustawien (domyslnie backend.properties). */
	public static void main(String[] args) throws Exception {
		Backend backend = start(Settings.load(Path.of(args.length > 0 ? args[0] : "backend.properties")));
		Runtime.getRuntime().addShutdownHook(new Thread(backend::close));
		Thread.currentThread().join();
	}
}
