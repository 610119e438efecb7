/*
 * Serves assortment data by combining an in-memory ProductCatalog with a ProductDatabase reached
 * through short-lived worker threads. Each database call starts a task such as ProductListLoader,
 * ProductDeleter or ProductSaver on a new Thread, blocks on latch.await(), rethrows the task's
 * stored error and then reads its result. Checked failures are wrapped in ProductLoadException or
 * ProductStoreException. refresh() registers a ProductGroupListener once; after that, table
 * changes flow into catalog, from which findProduct, getSubgroups, getParent and getProducts
 * answer.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

/**
 * Obsluga grup asortymentu.
 *
 */
class ProductGroupRepository implements ProductGroupService {

	/**
	 * 
	 * @param repository
	 *            Zawiera metody CRUD dla asortymentu.
	 * @param executor
	 *            Wykonawca zadan.
	 * @param root
	 *            Poziom grupy asortymentu.
	 */
	public ProductGroupRepository(final ProductDatabase repository, final ExecutorService executor, final ProductCatalog root) {
		// repository and catalog are package-visible so the worker tasks and ProductGroupListener
		// can reach them as owner.repository and owner.catalog.
		this.repository = repository;
		this.catalog = root;
		this.executor = executor;
	}

	/**
	 * Rejestruje nasluchiwanie zmian asortymentu.
	 */
	public void refresh() {
		// Only the first call adds the listener; later calls keep that one.
		if (!listening)
			registerListener();
		// Set after the check, so any later call sees true and does not add a second listener.
		listening = true;
	}

	/**
	 * Rejestruje nasluchiwacz zmian asortymentu.
	 */
	private void registerListener() {
		// The listener holds this repository and writes changes straight into catalog.
		repository.addChangeListener(new ProductGroupListener(this));
	}

	/**
	 * Odczytuje z bazy aktualny spis asortymentu.
	 * 
	 * @return Spis asortymentu z bazy.
	 * @throws ProductLoadException
	 *             Blad podczas odczytu asortymentu.
	 */
	@Override
	public Product[] readProducts() throws ProductLoadException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final ProductListLoader loader = new ProductListLoader(this, latch);
			new Thread(loader).start();
			latch.await();
			if (loader.error != null) {
				throw loader.error;
			}
			// loader.result is an open record cursor. All records are copied into a list and the
			// cursor is closed in finally before conversion, so a conversion failure cannot leave
			// it open.
			ArrayList<RuleRecord> lista = new ArrayList<RuleRecord>();
			try {
				while (loader.result.next()) {
					lista.add(loader.result.getRecord());
				}
			} finally {
				loader.result.close();
			}
			// Conversion keeps database order; for example, three records give a three-element
			// array with record i at index i.
			Product[] result = new Product[lista.size()];
			for (int i = 0; i < lista.size(); i++) {
				result[i] = ProductConverter.toProduct(lista.get(i));
			}
			return result;
		} catch (ProductConversionException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas odczytu asortymentu", e);
			throw new ProductLoadException("Błąd podczas odczytu asortymentu", e);
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas odczytu asortymentu", e);
			throw new ProductLoadException("Błąd podczas odczytu asortymentu", e);
		} catch (TaskTimeoutException e) {
			// Timeouts are rethrown without the SEVERE log the other branches write.
			throw new ProductLoadException("Błąd podczas odczytu asortymentu", e);
		} catch (RuleParseException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas odczytu asortymentu", e);
			throw new ProductLoadException("Błąd podczas odczytu asortymentu", e);
		}
	}

	/**
	 * Odnajduje asortyment po Id.
	 * 
	 * @param pid
	 *            Id asortymentu.
	 * @return Asortyment.
	 * @throws ProductLoadException
	 *             Blad podczas ladowania asortymentu.
	 */
	@Override
	public Product findProduct(final ProductId pid) throws ProductLoadException {
		try {
			Product result = null;
			// szukanie w pamieci
			for (int i = 0; i < catalog.size(); i++) {
				Product p = catalog.get(i);
				if (p.getId().compareTo(pid) == 0) {
					result = p;
					break;
				}
			}
			if (result != null) {
				return result;
			}
			// ladowanie
			final WaitableLatch latch = AppContext.createLatch();
			final ProductFinder find = new ProductFinder(this, pid, latch);
			new Thread(find).start();
			latch.await();
			if (find.error != null) {
				throw find.error;
			}
			return ProductConverter.toProduct(find.result);
		} catch (ProductConversionException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas odczytu asortymentu", e);
			throw new ProductLoadException("Błąd podczas odczytu asortymentu", e);
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas odczytu asortymentu", e);
			throw new ProductLoadException("Błąd podczas odczytu asortymentu", e);
		} catch (RuleParseException e) {
			// Parse and timeout failures are wrapped without logging, unlike conversion and
			// service failures.
			throw new ProductLoadException("Błąd podczas odczytu asortymentu", e);
		} catch (TaskTimeoutException e) {
			throw new ProductLoadException("Błąd podczas odczytu asortymentu", e);
		}
	}

	/**
	 * Odczytuje asortymenty do automatycznego drukowania etykiet.
	 * 
	 *@return Lista asortymentow drukowanych automatycznie.
	 */
	@Override
	public HashSet<ProductId> readProductsForAutoLabels() throws ProductStoreException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final AutoLabelProductsReader task = new AutoLabelProductsReader(this, latch);
			new Thread(task).start();
			latch.await();
			if (task.error != null) {
				throw task.error;
			}
			// Returns the set built by AutoLabelProductsReader; the timeout branch below keeps
			// only the original message.
			return task.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"[readProductsGroupPrintLabel] Blad przy odczycie asortymentow", e);
			throw new ProductStoreException("[readProductsGroupPrintLabel] Blad przy odczycie asortymentow: " + e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			throw new ProductStoreException(e.getMessage(), e);
		}
	}

	/**
	 * Zapisuje asortyment do spisu towarow.
	 * 
	 * @param product
	 *            Asortyment do zapisania.
	 * @throws ProductStoreException
	 *             Blad podczas zapisu asortymentu.
	 */
	@Override
	public void saveProduct(final Product product) throws ProductStoreException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			// The record is built on the calling thread before the task starts.
			final ProductSaver task = new ProductSaver(this, product.toRecord(),  latch);
			new Thread(task).start();
			latch.await();
			if (task.error != null) {
				throw task.error;
			}
			// Reached only after a successful save, so on any failure the caller's product keeps
			// its previous id.
			product.setId(task.result);
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas zapisu asortymentu", e);
			throw new ProductStoreException("Błąd podczas zapisu asortymentu", "", e);
		} catch (RuleParseException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas zapisu asortymentu", e);
			throw new ProductStoreException("Błąd podczas zapisu asortymentu", "", e);
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas zapisu asortymentu", e);
			throw new ProductStoreException("Błąd podczas zapisu asortymentu", "", e);
		}
	}

	/**
	 * Operacja utrwalajaca w bazie zbior asortymentow do drukowania automatycznego.
	 * 
	 * @param products
	 *            Zbior asortymentow.
	 * @throws ProductStoreException
	 *             Blad podczas zapisu.
	 */
	@Override
	public void saveProductsForAutoPrint(final HashSet<ProductId> products) throws ProductStoreException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final AutoLabelProductsSaver task = new AutoLabelProductsSaver(this, products, latch);
			new Thread(task).start();
			latch.await();
			if (task.error != null) {
				throw task.error;
			}
		} catch (Exception e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas zapisu asortymentów do drukowania automatycznych etykiet", e);
			throw new ProductStoreException("Błąd podczas zapisu asortymentów do drukowania automatycznych etykiet", "", e);
		}
	}

	/**
	 * Usuwa asortyment.
	 * 
	 * @param pid
	 *            Id asortymentu.
	 * @throws ProductStoreException
	 *             Blad podczas usuwania asortymentu.
	 */
	@Override
	public void deleteProduct(final ProductId pid) throws ProductStoreException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			// ProductDeleter turns a ProductDeleteException or RuntimeException into
			// ServiceException, so every delete failure reaches the ServiceException branch.
			final ProductDeleter action = new ProductDeleter(this, pid, latch);
			new Thread(action).start();
			latch.await();
			if (action.error != null) {
				throw action.error;
			}
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas usuwania asortymentu", e);
			throw new ProductStoreException("Błąd podczas usuwania asortymentu", "", e);
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas usuwania asortymentu", e);
			throw new ProductStoreException("Błąd podczas usuwania asortymentu", "", e);
		}
	}

	@Override
	public ProductGroup getProductGroup() {
		// Built from the in-memory catalog, so it reflects database changes only once the listener
		// has applied them.
		return ProductConverter.toProductGroup(catalog);
	}

	@Override
	public boolean hasPermission() {
		return repository.hasPermission(Permission.PRODUCT_GROUP);
	}

	/**
	 * Pobiera liste asortymentow z bazy.
	 * 
	 * @return Liste asortymentow.
	 */
	@Override
	public TransactionHistory readProductList() throws ProductStoreException {
		try {
			final WaitableLatch latch = AppContext.createLatch();
			final ProductListLoader task = new ProductListLoader(this, latch);
			new Thread(task).start();
			latch.await();
			if (task.error != null) {
				throw task.error;
			}
			// Unlike readProducts, this returns the open cursor to the caller, who must iterate it
			// and close it.
			return task.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas odczytu listy asortymentów", e);
			throw new ProductStoreException("Błąd podczas odczytu asortymentów z bazy", e);
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE,"Błąd podczas odczytu listy asortymentów", e);
			throw new ProductStoreException("Błąd podczas odczytu asortymentów z bazy", e);
		}
	}

	@Override
	public boolean canEdit() {
		return repository.canEdit();
	}

	@Override
	public ProductId[] getSubgroups(final ProductId pid) {
		// Answered from catalog with no database access, like getParent and getProducts.
		return catalog.getSubgroups(pid);
	}

	@Override
	public ProductId getParent(final ProductId pid) {
		return catalog.getParent(pid);
	}

	@Override
	public List<Product> getProducts() {
		return catalog.getProducts();
	}

	ProductDatabase repository = null;
	ExecutorService executor;
	/**
	 * Shared with ProductGroupListener, which updates it through onChange while other methods here
	 * read it.
	 */
	ProductCatalog catalog = null;
	/** Czy nasluchiwacz zmian asortymentu jest juz zarejestrowany. */
	private boolean listening = false;
}
