package unnamed;

import pl.com.insoft.pcpos7.application.main.MainApplication;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;
import pl.com.insoft.pos72db.ConfigKey;

/**
 * Kontekst aplikacji: dziennik i obiekty oczekiwania na zadania, wspolne dla wszystkich uslug, a w
 * instancji baza kontekstu (settingsDatabase), katalog slownikow i uslugi nad ta baza. Kontekstem
 * dokumentow jest tak jak obiekt aplikacji (Backend), do ktorego siega.
 */
public class AppContext implements DocumentContext {
	private static final ApplicationLogger logger = new ApplicationLogger("Backend", null);

	public static ApplicationLogger getLogger() {
		return logger;
	}

	public static Waiter createWaiter() {
		return new WaiterImpl();
	}

	public static TaskWaiter newWaiter() {
		return new WaiterImpl();
	}

	public static TaskWaiter newWaiter(String title) {
		return new WaiterImpl(title);
	}

	public static TaskWaiter newTaskWaiter() {
		return new WaiterImpl();
	}

	public static WaitableLatch createLatch() {
		return new WaiterImpl();
	}

	public static WaitHandle createProgressHandle(String title) {
		return new WaiterImpl(title);
	}

	/** Ustawienia zaplecza (Backend). */
	public Settings getSettings() {
		return MainApplication.getConfiguration();
	}

	/** Rejestr uslug: obiekt aplikacji (Backend). */
	public Backend getRegistry() {
		return (Backend) ApplicationMain.getInstance();
	}

	/** Katalog slownikow bazy; czytany w initialize() i odswiezany przez sluchaczy zmian. */
	LocalCatalog catalog;
	/** Baza kontekstu: druga obsluga bazy lokalnej pod adresem z ustawien. */
	Database settingsDatabase;
	/** Tworzy schemat bazy w initialize(); ustawia go klasa pochodna. */
	DatabaseInitializer initializer;
	private final String databaseUrl;
	private final CategoryService categoryService;
	private final CustomerService customerService;
	private final BarcodeService barcodeService;
	private final CardService cardService;

	public AppContext(AppSettings settings, ConnectionSettings connectionSettings, ApplicationLogger logger,
			StartupOptions options, boolean showProgressBar, boolean remoteExe, String queueName, DateTime real,
			DatabaseOptions dbOptions) throws StorageException {
		databaseUrl = settings.getDatabaseUrl();
		try {
			settingsDatabase = Database.create(null, null, null, connectionSettings, dbOptions, false, databaseUrl, true,
					getPort());
		} catch (DatabaseException e) {
			throw new StorageException(e.getMessage(), e);
		}
		catalog = new LocalCatalog(settingsDatabase);
		categoryService = new CategoryService(settingsDatabase);
		customerService = new CustomerService(settingsDatabase);
		barcodeService = new BarcodeService(settingsDatabase);
		cardService = new CardService(settingsDatabase);
	}

	public String getDatabaseUrl() {
		return databaseUrl;
	}

	/** Port serwera bazy z adresu (np. jdbc:h2:tcp://host:9092/...); 0, gdy adres go nie podaje. */
	public int getPort() {
		Matcher matcher = Pattern.compile("//[^/:]+:(\\d+)").matcher(databaseUrl);
		return matcher.find() ? Integer.parseInt(matcher.group(1)) : 0;
	}

	/** Tworzy schemat bazy (initializer) i czyta katalog. */
	public void initialize() {
		try {
			initializer.run();
			catalog.load();
		} catch (DatabaseException e) {
			getLogger().log(Level.SEVERE, e.getMessage(), e);
		}
	}

	public void setVerbose(boolean verbose) {
		settingsDatabase.setVerbose(verbose);
	}

	public CategoryService getCategoryService() {
		return categoryService;
	}

	public CustomerService getCustomerService() {
		return customerService;
	}

	public BarcodeService getBarcodeService() {
		return barcodeService;
	}

	public CardService getCardService() {
		return cardService;
	}

	@Override
	public Store getStore() {
		return getRegistry().getStore();
	}

	@Override
	public Workstation getWorkstation() {
		return getRegistry().getWorkstation();
	}

	@Override
	public ItemCatalog getItemCatalog() {
		return getRegistry().getItemCatalog();
	}

	@Override
	public TaxRates getTaxRates() {
		return getRegistry().getTaxRates();
	}

	@Override
	public RuleRecord getRule(ConfigKey key) throws XmlException {
		return getRegistry().getRule(key);
	}

	@Override
	public ItemServiceFactory getCatalogSettings() {
		return getRegistry().getCatalogSettings();
	}
}
