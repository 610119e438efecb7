package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import pl.com.insoft.pos72db.ProductRow;

/**
 * Lokalna baza SQL kasy (H2 przez JDBC). Rekordy zapisuje RecordStore; po zapisie do tabeli baza
 * powiadamia sluchaczy tej tabeli, zapisanych przy puli polaczen (wspolnych dla baz nad ta sama pula).
 */
public class Database implements Store {
	final ConnectionPool pool;
	final RecordStore store;
	private ConnectionPool dialect;
	private ConnectionPool logger;
	private volatile boolean verbose;

	private Database(ConnectionPool dialect, ConnectionPool pool, ConnectionPool logger) {
		this.dialect = dialect;
		this.pool = pool;
		this.logger = logger;
		this.store = new RecordStore(pool);
	}

	/**
	 * Otwiera baze pod adresem url przez pule polaczen (gdy pula nie jest podana, tworzy ja z
	 * adresu i ustawien polaczenia) i sprawdza polaczenie. Baza lokalna jest zawsze do zapisu, a
	 * port nie jest uzywany: inne programy siegaja do bazy pod jej adresem url.
	 */
	public static Database create(ConnectionPool dialect, ConnectionPool pool, ConnectionPool logger,
			ConnectionSettings connectionSettings, DatabaseOptions options, boolean readOnly, String url,
			boolean createIfMissing, int port) throws DatabaseException {
		if (pool == null) {
			pool = new ConnectionPool(createIfMissing ? url : url + ";IFEXISTS=TRUE", connectionSettings);
		}
		Database database = new Database(dialect, pool, logger);
		database.store.inTransaction(c -> null);
		return database;
	}

	public void addListener(TableChangeListener listener) {
		pool.listeners.add(listener);
	}

	/** Powiadamia sluchaczy tabeli o zmienionych rekordach. */
	void changed(String table, List<? extends RuleRecord> records) {
		if (verbose) {
			AppContext.getLogger().log(Level.FINE, "Zmiana w tabeli " + table + ": " + records);
		}
		for (TableChangeListener listener : pool.listeners) {
			if (listener.getPermission().covers(table)) {
				listener.onChange(new TransactionHistory(records), true);
			}
		}
	}

	public ConnectionPool getDialect() {
		return dialect;
	}

	public void setDialect(ConnectionPool dialect) {
		this.dialect = dialect;
	}

	public ConnectionPool getLogger() {
		return logger;
	}

	public void setLogger(ConnectionPool logger) {
		this.logger = logger;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	// Usluga kasjerow (CashierService); zapytania sa w CashierDatabase.

	/** Modul jest dostepny, gdy baza ma jego tabele. */
	public boolean hasModule(ModuleType module) {
		try {
			return !store.query(null, "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE UPPER(TABLE_NAME) = UPPER(?)",
					module.table).isEmpty();
		} catch (DatabaseException e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd odczytu modułów bazy", e);
			return false;
		}
	}

	public boolean isConnected() {
		try {
			store.query(null, "SELECT 1");
			return true;
		} catch (DatabaseException e) {
			return false;
		}
	}

	public OperatorInfo findOperator(ProductId id) throws ServiceException, DataAccessException {
		Request operator = store.read("Operator", id);
		if (operator == null) {
			throw new DataAccessException("Nie znaleziono operatora " + id);
		}
		OperatorInfo info = new OperatorInfo();
		info.getFields().putAll(operator.getFields());
		return info;
	}

	public TransactionHistory loadHistory() throws ServiceException {
		return new CashierDatabase(this).loadOperators();
	}

	public TransactionHistory loadOperatorProfiles() throws ServiceException {
		return new CashierDatabase(this).loadOperatorProfiles();
	}

	// MiniMarketDatabase: operacje wywolywane bezposrednio, w watku wywolujacego

	/** Zapisuje format karty klienta i zwraca jego Id. */
	public ProductId saveCardFormat(RuleRecord format) throws DatabaseException {
		return DatabaseTask.save(this, "CardFormat", format);
	}

	/** Blokuje dokument; dokument juz zablokowany albo nieistniejacy daje blad. */
	public void lockDocument(ProductId key) throws DatabaseException {
		if (store.execute("UPDATE Document SET Locked = TRUE WHERE Id = ? AND Locked = FALSE", key) == 0) {
			throw new DatabaseException("Dokument " + key + " jest zablokowany albo nie istnieje");
		}
	}

	public void setCompanyInfo(Integer key, Integer currentUserKey, Integer closuredate, String ip)
			throws DatabaseException {
		store.execute("MERGE INTO CompanyInfo (Id, CurrentUserKey, ClosureDate, Ip) KEY (Id) VALUES (?, ?, ?, ?)", key,
				currentUserKey, closuredate, ip);
	}

	public void updateDocumentComment(ProductId key, String comment) throws DatabaseException {
		store.execute("UPDATE Document SET Description = ? WHERE Id = ?", comment, key);
	}

	public void updateDocumentStatus(ProductId key, int status) throws DatabaseException {
		store.execute("UPDATE Document SET Status = ? WHERE Id = ?", status, key);
	}

	public void close() {
		pool.close();
	}

	/* Dokumenty dostaw */
	@Override
	public ProductId saveDocument(Request document) throws DatabaseException {
		ProductId id = store.save("DeliveryDocument", document);
		changed("DeliveryDocument", List.of(document));
		return id;
	}

	// --- stany towarow: ilosc do sprzedazy towaru to Stock - Locked; brak towaru to zero
	@Override
	public Points getQuantity(ProductId productId) throws StockException {
		try {
			List<Request> rows = store.query(null, "SELECT Stock - Locked AS Quantity FROM Product WHERE Id = ?", productId);
			return rows.isEmpty() ? PointsUtil.ZERO : new Points(rows.get(0).getNumber("Quantity").stripTrailingZeros());
		} catch (DatabaseException e) {
			throw new StockException(e.getMessage(), e);
		}
	}

	@Override
	public boolean hasQuantity(ProductId productId, Points quantity) throws StockException {
		return getQuantity(productId).compareTo(quantity) >= 0;
	}

	// --- towary (ProductStoreImpl, ProductGroupRepository) ---

	/** Gotowa: polaczona i ze schematem towarow. */
	public boolean isReady() {
		try {
			store.query(null, "SELECT COUNT(*) FROM Product");
			return true;
		} catch (DatabaseException e) {
			return false;
		}
	}

	/** Dostep do towarow zapisany w tabeli AccessRight. */
	public AccessLevel getAccessLevel() {
		return accessLevel(AccessLevelType.PRODUCT.name());
	}

	public boolean hasAccess(AccessLevelType type) {
		return accessLevel(type.name()) != AccessLevel.NO;
	}

	/** Poziom dostepu o danej nazwie z tabeli AccessRight; brak wpisu albo bazy to brak dostepu. */
	AccessLevel accessLevel(String name) {
		try {
			List<Request> rows = store.query(null, "SELECT Level FROM AccessRight WHERE Name = ?", name);
			return rows.isEmpty() ? AccessLevel.NO : AccessLevel.valueOf(rows.get(0).getString("Level"));
		} catch (DatabaseException e) {
			return AccessLevel.NO;
		}
	}

	public ArrayList<ProductRow> readArticleProducts(int article) throws DatabaseException {
		ArrayList<ProductRow> rows = new ArrayList<>();
		for (Request product : store.query(null, ProductQueries.PRODUCTS + " WHERE Article = ? ORDER BY Id", article)) {
			ProductRow row = new ProductRow();
			row.getFields().putAll(product.getFields());
			rows.add(row);
		}
		return rows;
	}

	public ProductId findProductIdByExternalId(String externalId) throws DatabaseException {
		ProductId[] ids = ProductQueries.ids(this, "ExternalId = ?", externalId);
		return ids.length == 0 ? null : ids[0];
	}

	public HashMap<String, String> readAttributes(int productId) throws ServiceException {
		HashMap<String, String> attributes = new HashMap<>();
		for (Request row : store.query(null, "SELECT Name, Val FROM Product_Attributes WHERE ParentId = ?", productId)) {
			attributes.put(row.getString("Name"), row.getString("Val"));
		}
		return attributes;
	}

	public void writeAttributes(int productId, HashMap<String, String> attributes) throws ServiceException {
		store.inTransaction(c -> {
			RecordStore.update(c, "DELETE FROM Product_Attributes WHERE ParentId = ?", productId);
			for (Map.Entry<String, String> attribute : attributes.entrySet()) {
				RecordStore.update(c, "INSERT INTO Product_Attributes (ParentId, Name, Val) VALUES (?, ?, ?)", productId,
						attribute.getKey(), attribute.getValue());
			}
			return null;
		});
	}

	/** Rekord towaru; brak towaru to blad danych. */
	public RuleRecord readProductRecord(ProductId productId) throws DatabaseException, DataException {
		RuleRecord product = ProductQueries.find(this, productId);
		if (product == null) {
			throw new DataException("Nie ma towaru o id: " + productId);
		}
		return product;
	}

	public RuleRecord readUnitRecord(ProductId id) throws DatabaseException {
		return id == null ? null : store.read("Unit", id);
	}

	public RuleRecord readCategory(ProductId id) throws DatabaseException {
		return store.read("Category", id);
	}

	/** Towary o podanych identyfikatorach w ich kolejnosci (ProductId, Name, Barcode). */
	public RecordCursor openProducts(List<ProductId> ids) throws DatabaseException {
		List<Request> rows = new ArrayList<>();
		for (ProductId id : ids) {
			rows.addAll(store.query(null, "SELECT Id AS ProductId, Name, Barcode FROM Product WHERE Id = ?", id));
		}
		return new RecordCursor(rows);
	}
}
