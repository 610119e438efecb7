/*
 * Implements ProductStore by running most database operations on a new thread while the calling
 * thread waits. Each such method creates a Waiter, builds a task from this store, its arguments
 * and the waiter, and starts the task. It then awaits and reads the task's error, dataError and
 * result fields, turning failures into ProductException or ProductReadException, often after
 * logging them. Barcode and article lookups use the ProductCache first when cacheMode is ALL, and
 * setListener attaches product change and remove handlers to the Database. The package-private
 * buildProductItem and buildProductList assemble item objects from database records. Attribute,
 * article-row and external-id calls go to the Database directly on the caller's thread.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.logging.Level;

import lombok.SneakyThrows;
import pl.com.insoft.pcpos7.application.main.AppSettings;
import pl.com.insoft.pcpos7.application.main.AppState;
import pl.com.insoft.pos72db.ProductRow;

/**
 * Every task is constructed with this instance, so the package-visible fields and the two build
 * methods at the end are within reach of code in the same package.
 */
class ProductStoreImpl implements ProductStore {
	/**
	 * Status, connection, readiness, access, attribute, article-row and external-id calls use this
	 * directly; all other operations go through task objects that are given this store.
	 */
	Database database = null;
	/**
	 * Only writeLock reads this flag. When it is set, writeLock returns true without reading
	 * recipes or starting a task.
	 */
	private boolean readOnly = false;
	/**
	 * Set by setListener. Both getProductView overloads call getContext on it, so a view can be
	 * built only after a non-null listener has been set.
	 */
	private ProductListener listener = null;
	ExecutorService executor;
	/**
	 * Used by getProductsByCode and getProductsByArticle only when cacheMode is ALL, and by
	 * setProductCallback when cacheMode is not NONE. It is also passed into every view.
	 */
	ProductCache cache = null;
	/**
	 * Only setListener reads this; NONE stops the change and remove handlers from being
	 * registered.
	 */
	private LoadMode loadMode = LoadMode.ALL;
	/**
	 * Chooses the lookup path: ALL sends barcode and article searches to the cache first. NONE
	 * disables handler registration and makes setProductCallback fire its callback at once.
	 */
	private LoadMode cacheMode = LoadMode.ALL;

	/**
	 * The arguments are stored without checks, so a null database or cache shows up only when a
	 * method first uses it.
	 */
	public ProductStoreImpl(Database database, LoadMode loadMode, ExecutorService executor, ProductCache cache, LoadMode cacheMode) {
		this.database = database;
		this.loadMode = loadMode;
		this.executor = executor;
		this.cache = cache;
		this.cacheMode = cacheMode;
	}

	/**
	 * Stores the listener, then registers handlers only when neither loadMode nor cacheMode is
	 * NONE. Each call adds a new pair of handler objects to the database.
	 */
	public void setListener(ProductListener listener) {
		this.listener = listener;
		if (loadMode != LoadMode.NONE) {
			registerListeners();
		}
	}

	/**
	 * The change handler is added before the remove handler. Both receive this store.
	 */
	private void registerListeners() {
		if (cacheMode != LoadMode.NONE) {
			database.addListener(new ProductChangeHandler(this));
			database.addListener(new ProductRemoveHandler(this));
		}
	}

	@Override
	public AccessLevel getStatus() {
		return database.getAccessLevel();
	}

	@Override
	public boolean isConnected() {
		return database.isConnected();
	}

	/**
	 * Runs ReadStateTask and blocks on the waiter. On success the task's raw result is converted
	 * through PointsUtil.valueOf.
	 */
	@Override
	public Points readState(ProductId productId) throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadStateTask r = new ReadStateTask(this, productId, w);
			new Thread(r).start();
			w.await();
			// This throw lands in the catch Exception below, so a task error, a timeout or any
			// other exception is logged as SEVERE. It is then replaced by one ProductException
			// that carries a fixed message and no cause.
			if (r.error != null)
				throw (r.error);
			return PointsUtil.valueOf(r.result);
		} catch (Exception e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd przy odczycie stanu z magazynu", e);
			throw new ProductException("Wystąpił błąd przy odczycie stanu magazynu");
		}
	}

	/**
	 * Returns true when the stock read covers the requested amount. For example, a stock of 5
	 * against a request of 3 compares as 5 >= 3, so the result is true.
	 */
	@Override
	public boolean containsState(ProductId productId, Points state) throws ProductException {
		if (readState(productId).compareTo(state) >= 0)
			return true;

		// When stock is short, the product still passes if it has recipe patterns. The entry is
		// built with PointsUtil.DEFAULT, and a non-null result from readRecipePatterns counts as a
		// yes. Errors from either read propagate as ProductException.
		ProductEntry entry = new ProductEntry(productId, PointsUtil.DEFAULT);

		if (readRecipePatterns(entry, false) != null)
			return true;

		return false;
	}

	/**
	 * Writes a quantity lock through WriteLockTask and returns the task's result.
	 */
	@Override
	public boolean writeLock(final ProductId productId, final Points quantity, LockOption lockOption) throws ProductException {
		if (readOnly)
			return true;

		// YES always includes components. NO includes them only when readRecipePatterns returns
		// non-null, for example for a product that has a recipe. Any other option leaves
		// includeComponents false and skips the recipe read.
		boolean includeComponents = false;

		if (lockOption == LockOption.YES)
			includeComponents = true;
		else if (lockOption == LockOption.NO) {
			if (readRecipePatterns(new ProductEntry(productId, PointsUtil.DEFAULT), false) != null)
				includeComponents = true;
		}

		try {
			Waiter w = AppContext.createWaiter();
			WriteLockTask r = new WriteLockTask(this, productId, quantity, includeComponents, w);
			new Thread(r).start();
			w.await();
			// Only ServiceException and TaskTimeoutException are caught below. A task error of
			// another checked type declared by the method passes through unchanged.
			if (r.error != null)
				throw (r.error);
			return Boolean.valueOf(r.result);
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Wystąpił błąd przy zapisie blokady ilości towaru", e);
			throw new ProductException("Wystąpił błąd przy zapisie blokady ilości towaru");
		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.SEVERE, "Wystąpił błąd przy zapisie blokady ilości towaru", e);
			throw new ProductException("Wystąpił błąd przy zapisie blokady ilości towaru");
		}
	}

	/**
	 * Reads the product rule record through ReadProductTask. A task error is checked before a data
	 * error.
	 */
	@Override
	public RuleRecord readProduct(final ProductId productId) throws ProductReadException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadProductTask r = new ReadProductTask(this, productId, w);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);
			// A DataException keeps its own message and is not logged. A ServiceException is
			// logged as SEVERE and given a generic message.
			if (r.dataError != null)
				throw (r.dataError);
			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Wystąpił błąd przy odczycie produktu", e);
			throw new ProductReadException("Błąd odczytu towaru", e);
		} catch (DataException e) {
			throw new ProductReadException(e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			throw new ProductReadException(e.getMessage(), e);
		}
	}

	
	/**
	 * Runs ActivateProductTask with the activate flag and returns nothing. A service failure is
	 * logged and wrapped, while a timeout keeps its own message.
	 */
	@Override
	public void activateProduct(final ProductId productId, final boolean activate) throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			ActivateProductTask r = new ActivateProductTask(this, productId, activate, w);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Wystąpił błąd przy aktywacji produktu", e);
			throw new ProductException("Błąd aktywacji towaru", e);
		} catch (TaskTimeoutException e) {
			throw new ProductException(e.getMessage(), e);
		}
	}

	/**
	 * Returns the string result of ReadSetTask, using the same error mapping as activateProduct.
	 */
	@Override
	public String readSetForProduct(final ProductId productId) throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadSetTask r = new ReadSetTask(this, productId, w);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);
			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Wystąpił błąd przy odczycie kompletu dla produktu", e);
			throw new ProductException("Błąd odczytu kompletu dla produktu", e);
		} catch (TaskTimeoutException e) {
			throw new ProductException(e.getMessage(), e);
		}
	}

	/**
	 * Runs on the caller's thread with no waiter, and any exception from the database reaches the
	 * caller unwrapped.
	 */
	@Override
	public ArrayList<ProductRow> readProductsByArticle(int pluCode) throws Exception {
		return database.readArticleProducts(pluCode);
	}

	/**
	 * Extracts each ProductId in input order and reads them all in one ReadProductItemsTask; an
	 * empty list yields an empty id list for the task.
	 */
	@Override
	public List<ProductItem> readProductsByIds(List<ProductRef> items) throws ProductReadException {
		List<ProductId> ids = new ArrayList<ProductId>();
		for (ProductRef item : items)
			ids.add(item.getProductId());

		try {
			Waiter w = AppContext.createWaiter();
			ReadProductItemsTask r = new ReadProductItemsTask(this, ids, w);
			new Thread(r).start();
			w.await();
			// Here the task's errors are wrapped directly instead of being rethrown and caught.
			// Neither kind of error is logged, and both keep their messages.
			if (r.error != null)
				throw new ProductReadException(r.error.getMessage(), r.error);
			if (r.dataError != null)
				throw new ProductReadException(r.dataError.getMessage(), r.dataError);
			return r.result;
		} catch (TaskTimeoutException e) {
			throw new ProductReadException(e.getMessage(), e);
		}
	}

	/**
	 * Same flow and error mapping as readProduct, but the result comes from ReadProductItemTask as
	 * a ProductItem.
	 */
	@Override
	public ProductItem readProductItem(final ProductId productId) throws ProductReadException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadProductItemTask r = new ReadProductItemTask(this, productId, w);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);
			if (r.dataError != null)
				throw (r.dataError);
			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Wystąpił błąd przy odczycie produktu", e);
			throw new ProductReadException("Błąd odczytu towaru", e);
		} catch (DataException e) {
			throw new ProductReadException(e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			throw new ProductReadException(e.getMessage(), e);
		}
	}

	/**
	 * Looks up a single item by barcode through ReadProductByCodeTask, with the same error mapping
	 * as readProductItem.
	 */
	@Override
	public ProductItem readProductByCode(final String barcode) throws ProductReadException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadProductByCodeTask r = new ReadProductByCodeTask(this, barcode, w);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);
			if (r.dataError != null)
				throw (r.dataError);
			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Wystąpił błąd przy odczycie produktu", e);
			throw new ProductReadException("Błąd odczytu towaru", e);
		} catch (DataException e) {
			throw new ProductReadException(e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			throw new ProductReadException(e.getMessage(), e);
		}
	}

	/**
	 * Converts the form to a record, saves it through SaveProductTask, and on success writes the
	 * returned record back into the form.
	 */
	@Override
	public void saveProduct(final ProductForm productForm) throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			// toRecord is inside the try, so a RuleParseException from it is logged and wrapped
			// like a service failure.
			RuleRecord r = productForm.toRecord();

			// The SaveFleetCode option is attached only when fleet codes are enabled in AppState
			// and the device config does not disable them.
			if (AppState.isFleetCodeEnabled() && !PosConfig.getDeviceConfig().isFleetCodeDisabled()) {
				Request req = new Request();
				req.set("SaveFleetCode", Boolean.valueOf(true));
				r = Records.withOptions(r, req);
			}

			SaveProductTask ww = new SaveProductTask(this, r, w);
			new Thread(ww).start();
			w.await();
			// The id is copied back before any error is checked. A result holding a non-empty
			// ProductId therefore updates the form even when the method then throws.
			if (ww.result != null && ww.result.hasField("ProductId")) {
				ProductId productId = ww.result.getId("ProductId");
				if (productId != null && !productId.isEmpty()) {
					productForm.setProductId(productId);
				}
			}
			if (ww.error != null)
				throw (ww.error);
			if (ww.dataError != null)
				throw (ww.dataError);

			// The full record is stored only after both error checks pass.
			productForm.setRecord(ww.result);
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Wystąpił błąd przy zapisie produktu", e);
			throw new ProductException("Błąd podczas zapisu produktu: " + e.getMessage(), e);
		} catch (RuleParseException e) {
			AppContext.getLogger().log(Level.SEVERE, "Wystąpił błąd przy zapisie produktu", e);
			throw new ProductException("Błąd podczas zapisu produktu: " + e.getMessage(), e);
		} catch (DataException e) {
			throw new ProductException(e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			throw new ProductException(e.getMessage(), e);
		}

	}

	/**
	 * Sends the set of ids to WritePrintLabelTask. Only the task's error field is checked, and a
	 * service failure message carries the method name in brackets.
	 */
	@Override
	public void writeProductsPrintLabel(final HashSet<ProductId> tPrintLabel) throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			WritePrintLabelTask ww = new WritePrintLabelTask(this, tPrintLabel, w);
			new Thread(ww).start();
			w.await();
			if (ww.error != null)
				throw (ww.error);

		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "[writeProductsPrintLabel] Wystąpił błąd przy zapisie produktu", e);
			throw new ProductException("[writeProductsPrintLabel] Błąd podczas zapisu produktu: " + e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			throw new ProductException(e.getMessage(), e);
		}

	}

	/**
	 * Returns the id set produced by ReadNotPrintedTask, with the same error mapping as
	 * writeProductsPrintLabel.
	 */
	@Override
	public HashSet<ProductId> readProductsNotPrintLabel() throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadNotPrintedTask ww = new ReadNotPrintedTask(this, w);
			new Thread(ww).start();
			w.await();
			if (ww.error != null)
				throw (ww.error);

			return ww.result;

		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "[readProductsNotPrintLabel] Wystąpił błąd przy zapisie produktu", e);
			throw new ProductException("[readProductsNotPrintLabel] Błąd podczas zapisu produktu: " + e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			throw new ProductException(e.getMessage(), e);
		}
	}

	/**
	 * Database search by barcode used by getProductsByCode when the cache is not in use or misses.
	 */
	private ProductId[] findProductsByCode(final String barcode) throws ProductReadException {
		try {
			Waiter w = AppContext.createWaiter();
			FindByCodeTask ww = new FindByCodeTask(this, barcode, w);
			new Thread(ww).start();
			w.await();
			if (ww.error != null)
				throw (ww.error);
			if (ww.dataError != null)
				throw (ww.dataError);

			ProductId[] results = ww.result;

			// Returns a new array of equal length in which each slot holds the copy() of the
			// matching task result.
			ProductId[] copies = new ProductId[results.length];
			for (int i = 0; i < results.length; i++) {
				copies[i] = results[i].copy();
			}

			return copies;
		} catch (ServiceException e) {
			// The not-found text comes from the message bundle with the barcode appended, and it
			// is logged only at FINE.
			String s = Messages.getBundle().getString("TProductManager.Nie_ma_towaru_o_kodzie") + ": " + barcode;
			AppContext.getLogger().log(Level.FINE, s);
			// In self-checkout mode the bundle text is replaced by a fixed message meant for the
			// customer. The FINE log line above still records the bundle text.
			if (PosConfig.getSalesConfig().isSelfCheckout())
				s = "Nie znaleziono towaru! Odłóż towar lub poproś o pomoc kogoś z obsługi.";
			throw new ProductReadException(s, e);
		} catch (DataException e) {
			throw new ProductReadException(e.getMessage(), e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.FINE, "Nie ma w bazie produktu o kodzie: " + barcode);
			throw new ProductReadException(Messages.getBundle().getString("TProductManager.Nie_ma_towaru_o_kodzie") + ": " + barcode);
		}
	}

	/**
	 * Same flow as findProductsByCode for a barcode range. The export-weight flag goes to
	 * FindByRangeTask, and the messages carry no barcode.
	 */
	private ProductId[] findProductsByRange(final String barcodeFrom, final String barcodeTo, final boolean isExportWeightProduct) throws ProductReadException {
		try {
			Waiter w = AppContext.createWaiter();
			FindByRangeTask ww = new FindByRangeTask(this, barcodeFrom, barcodeTo, isExportWeightProduct, w);
			new Thread(ww).start();
			w.await();
			if (ww.error != null)
				throw (ww.error);
			if (ww.dataError != null)
				throw (ww.dataError);

			ProductId[] results = ww.result;

			ProductId[] copies = new ProductId[results.length];
			for (int i = 0; i < results.length; i++) {
				copies[i] = results[i].copy();
			}

			return copies;
		} catch (ServiceException e) {
			String s = Messages.getBundle().getString("TProductManager.Nie_ma_towaru_o_kodzie");
			AppContext.getLogger().log(Level.FINE, s);
			if (PosConfig.getSalesConfig().isSelfCheckout())
				s = "Nie znaleziono towaru! Odłóż towar lub poproś o pomoc kogoś z obsługi.";
			throw new ProductReadException(s, e);
		} catch (DataException e) {
			throw new ProductReadException(e.getMessage(), e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.FINE, "Nie ma w bazie produktu o kodzie: " + "");
			throw new ProductReadException(Messages.getBundle().getString("TProductManager.Nie_ma_towaru_o_kodzie") + ": " + "");
		}
	}

	/**
	 * Finds product ids by the two dates through FindByDatesTask. It has no self-checkout message
	 * variant, and a timeout message ends with a bare colon.
	 */
	private ProductId[] findProductsByParams(DateTime date, DateTime beg_date) throws ProductReadException {
		try {
			Waiter w = AppContext.createWaiter();
			FindByDatesTask ww = new FindByDatesTask(this, date, beg_date, w);
			new Thread(ww).start();
			w.await();
			if (ww.error != null)
				throw (ww.error);
			if (ww.dataError != null)
				throw (ww.dataError);

			ProductId[] results = ww.result;

			ProductId[] copies = new ProductId[results.length];
			for (int i = 0; i < results.length; i++) {
				copies[i] = results[i].copy();
			}

			return copies;
		} catch (ServiceException e) {
			String s = Messages.getBundle().getString("TProductManager.Nie_ma_towaru_o_kodzie");
			AppContext.getLogger().log(Level.FINE, s);
			throw new ProductReadException(s, e);
		} catch (DataException e) {
			throw new ProductReadException(e.getMessage(), e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.FINE, "Nie ma w bazie produktów o podanych parametrach");
			throw new ProductReadException(Messages.getBundle().getString("TProductManager.Nie_ma_towaru_o_kodzie") + ": ");
		}
	}

	/**
	 * A timeout or a failed read gives an empty array instead of an exception, so callers of
	 * getProductsByArticle can rely on an array there.
	 */
	private ProductId[] readProductsByArticleListener(Integer pluCode) {
		ProductId[] data = null;
		try {
			Waiter w = AppContext.createWaiter();
			ReadByArticleTask ww = new ReadByArticleTask(this, pluCode, w);
			new Thread(ww).start();
			w.await();
			data = ww.result;
			// The task result is taken first and then discarded when either error field is set, so
			// any failure reported by the task yields an empty array.
			if (ww.error != null || ww.dataError != null)
				data = new ProductId[] {};

		} catch (TaskTimeoutException e) {
			AppContext.getLogger().log(Level.FINE, "Błąd listenera przy odczycie produktów w oparciu o articleId  :" + pluCode);
			data = new ProductId[] {};
		}

		return data;
	}

	/**
	 * With cacheMode ALL, a cache miss (NotInCacheException) is logged at FINE and falls back to
	 * the database search. Other modes skip the cache, and database errors propagate as
	 * ProductReadException.
	 */
	@Override
	public ProductId[] getProductsByCode(final String barcode) throws ProductReadException {
		ProductId[] products;
		if (cacheMode == LoadMode.ALL) {
			try {
				products = cache.findByBarcode(barcode);
			} catch (NotInCacheException e) {
				AppContext.getLogger().log(Level.FINE, "Nie ma w buforze produktu o kodzie: " + barcode);
				products = findProductsByCode(barcode);
			}
		} else
			products = findProductsByCode(barcode);

		return products;
	}

	/**
	 * Does not throw: the array starts empty and is replaced only by a successful lookup.
	 */
	@Override
	public ProductId[] getProductsByArticle(final int pluCode) {
		ProductId[] products = {};
		if (cacheMode == LoadMode.ALL) {
			try {
				products = cache.findByArticle(pluCode);
			} catch (NotInCacheException e) {
				AppContext.getLogger().log(Level.FINE, "Nie ma w buforze produktów o artykule: " + pluCode);
			}
		} else
			products = readProductsByArticleListener(pluCode);

		return products;
	}

	/**
	 * Range and date searches never consult the cache.
	 */
	@Override
	public ProductId[] getProductsInRange(String barcode, String barcodeTo, boolean isExportWeightProduct) throws ProductReadException {
		return findProductsByRange(barcode, barcodeTo, isExportWeightProduct);
	}

	@Override
	public ProductId[] getProductsByParams(DateTime lastUpdateDate, DateTime begDate) throws ProductReadException {
		return findProductsByParams(lastUpdateDate,begDate);
	}

	/**
	 * Maps what ReadBySerialNumbersTask returns as a String to Points map. Failures report the
	 * whole serial-number array through Arrays.toString.
	 */
	@Override
	public HashMap<String, Points> readProductsBySerialNumbers(String[] serialNumbers) throws ProductReadException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadBySerialNumbersTask ww = new ReadBySerialNumbersTask(this, serialNumbers, w);
			new Thread(ww).start();
			w.await();
			if (ww.error != null)
				throw (ww.error);
			if (ww.dataError != null)
				throw (ww.dataError);

			return ww.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.FINE, "Nie ma w bazie towaru o numerze seryjnym: " + Arrays.toString(serialNumbers));
			throw new ProductReadException("Nie ma towaru o numerze seryjnym: " + Arrays.toString(serialNumbers), e);
		} catch (DataException e) {
			throw new ProductReadException(e.getMessage(), e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.FINE, "Nie ma w bazie produktu o numerze seryjnym: " + Arrays.toString(serialNumbers));
			throw new ProductReadException("Nie ma towaru o numerze seryjnym: " + Arrays.toString(serialNumbers));
		}
	}

	/**
	 * Returns the records found for one serial number. Service failures and timeouts produce the
	 * same not-found message, but only the service failure carries a cause.
	 */
	@Override
	public RuleRecord[] readItemsBySerialNumber(String serialNumber) throws ProductReadException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadBySerialNumberTask ww = new ReadBySerialNumberTask(this, serialNumber, w);
			new Thread(ww).start();
			w.await();
			if (ww.error != null)
				throw (ww.error);
			if (ww.dataError != null)
				throw (ww.dataError);

			return ww.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.FINE, "Nie ma w bazie towaru o numerze seryjnym: " + serialNumber);
			throw new ProductReadException("Nie ma towaru o numerze seryjnym: " + serialNumber, e);
		} catch (DataException e) {
			throw new ProductReadException(e.getMessage(), e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.FINE, "Nie ma w bazie produktu o numerze seryjnym: " + serialNumber);
			throw new ProductReadException("Nie ma towaru o numerze seryjnym: " + serialNumber);
		}
	}

	/**
	 * Returns the RecordList map from ReadBatchesTask. The error messages name no product, since
	 * the ids are not included in them.
	 */
	@Override
	public HashMap<String, RecordList> readBatchesForProducts(ProductId[] productIds) throws ProductReadException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadBatchesTask ww = new ReadBatchesTask(this, productIds, w);
			new Thread(ww).start();
			w.await();
			if (ww.error != null)
				throw (ww.error);
			if (ww.dataError != null)
				throw (ww.dataError);

			return ww.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.FINE, "Nie ma partii dla towaru: ");
			throw new ProductReadException("Nie ma partii dla towaru: ", e);
		} catch (DataException e) {
			throw new ProductReadException(e.getMessage(), e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.FINE, "Nie ma partii dla towaru: ");
			throw new ProductReadException("Nie ma partii dla towaru: ");
		}
	}

	/**
	 * Both a service failure and a timeout are logged as SEVERE and rethrown through the
	 * three-argument ProductException with an empty second argument.
	 */
	@Override
	public void deleteProduct(final ProductId productId) throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			DeleteProductTask r = new DeleteProductTask(this, productId, w);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd podczas usuwania produktu", e);
			throw new ProductException("Błąd podczas usuwania produktu", "", e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd podczas usuwania produktu", e1);
			throw new ProductException("Błąd podczas usuwania produktu", "", e1);
		}
	}

	/**
	 * Builds a view over the cache from the current AppSettings display, price and filter options.
	 * The last flag is false here, while the overload below passes withPro instead.
	 */
	@Override
	public TransactionHistory getProductView() {
		return ProductFactory.createView(cache, AppSettings.getDisplayOptions(), AppSettings.getPriceOptions(), listener.getContext(), AppSettings
				.getFilterOptions(), AppContext.getLogger(), false, false);
	}

	@Override
	public TransactionHistory getProductView(boolean withPro) {
		return ProductFactory.createView(cache, AppSettings.getDisplayOptions(), AppSettings.getPriceOptions(), listener.getContext(), AppSettings
				.getFilterOptions(), AppContext.getLogger(), false, withPro);
	}

	/**
	 * Checks access to the product area instead of counting any rows.
	 */
	@Override
	public boolean hasProducts() {
		return database.hasAccess(AccessLevelType.PRODUCT);
	}

	// Checked exceptions are rethrown without being declared.
	@SneakyThrows
	private RuleRecord readProductOrFail(final ProductId productId) {
		// The single id is wrapped in a one-element array for ReadSingleProductTask. Because of
		// @SneakyThrows, the ProductException thrown here reaches callers of getProductUnchecked
		// even though it is not declared.
		try {
			Waiter w = AppContext.createWaiter();
			ReadSingleProductTask r = new ReadSingleProductTask(this, new ProductId[] { productId }, w);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);

			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e);
			throw new ProductException("Brak produktu w bazie", "", e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e1);
			throw new ProductException("Brak produktu w bazie", "", e1);
		}
	}

	/**
	 * date is handed to ReadProductAtDateTask; the record read applies to that date.
	 */
	private RuleRecord readProductWithScale(final ProductId productId, final DateTime date) throws ProductException {
		// The record is read at the given date through ReadProductAtDateTask. Failures map to the
		// same ProductException as readProductOrFail.
		try {
			Waiter w = AppContext.createWaiter();
			ReadProductAtDateTask r = new ReadProductAtDateTask(this, productId, w, date);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);

			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e);
			throw new ProductException("Brak produktu w bazie", "", e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e1);
			throw new ProductException("Brak produktu w bazie", "", e1);
		}
	}

	/**
	 * The method declares no exception, but failures still arrive as ProductException through
	 * readProductOrFail.
	 */
	@Override
	public RuleRecord getProductUnchecked(ProductId productId) {

		return readProductOrFail(productId);
	}

	@Override
	public RuleRecord getProductWithScale(ProductId productId, DateTime date) throws ProductException {
		return readProductWithScale(productId, date);
	}

	/**
	 * Reads a one-element array through readProductsArray and returns the record at index 0.
	 */
	@Override
	public RuleRecord getProduct(ProductId productId) throws ProductException {
		return readProductsArray(new ProductId[] { productId })[0];
	}

	// Wspólny produkt-feczujący
	private RuleRecord[] readProductsArray(final ProductId[] productIds) throws ProductException {
		// Both getProduct and readProductsArrayPublic end up here. A service failure and a timeout
		// both become the same missing-product ProductException.
		try {
			Waiter w = AppContext.createWaiter();
			ReadProductArrayTask r = new ReadProductArrayTask(this, productIds, w);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);

			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e);
			throw new ProductException("Brak produktu w bazie", "", e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e1);
			throw new ProductException("Brak produktu w bazie", "", e1);
		}
	}

	/**
	 * When cacheMode is NONE there is no cache to wait for, so a non-null callback runs
	 * immediately on the caller's thread and a null one is ignored. Otherwise the callback is
	 * handed to cache.whenLoaded.
	 */
	@Override
	public void setProductCallback(final TaskDone callback) {
		if (cacheMode != LoadMode.NONE)
			cache.whenLoaded(callback);
		else if (callback != null)
			callback.done();
	}

	@Override
	public boolean isReady() {
		return database.isReady();
	}

	// Pobieranie linków receptur do drukowania na drukfiski:
	@Override
	public RecipeLinkList readRecipeLinkList(ArrayList<ProductEntry> prdList, boolean separateProductsOnBaseAnims) throws ProductException {
		// Passes the entry list and the separation flag to ReadRecipeLinksTask. A timeout is
		// reported with the missing-product message rather than the recipe one.
		try {
			Waiter w = AppContext.createWaiter();
			ReadRecipeLinksTask r = new ReadRecipeLinksTask(this, prdList, w, separateProductsOnBaseAnims);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);

			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd przy odczycie listy zworców receptur do drukfiska", e);
			throw new ProductException("Błąd przy odczycie listy zworców receptur do drukfiska", "", e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e1);
			throw new ProductException("Brak produktu w bazie", "", e1);
		}
	}

	/**
	 * Besides outside callers, containsState and writeLock use this method and treat a non-null
	 * result as meaning the product has recipe patterns.
	 */
	@Override
	public RecipePatterns readRecipePatterns(ProductEntry currentProduct, boolean separateAnims) throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadRecipePatternsTask r = new ReadRecipePatternsTask(this, currentProduct, w, separateAnims);
			new Thread(r).start();

			w.await();
			if (r.error != null)
				throw (r.error);

			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd przy odczycie listy wzorców receptur do drukfiska", e);
			throw new ProductException("Błąd przy odczycie listy wzorców receptur do drukfiska", "", e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e1);
			throw new ProductException("Brak produktu w bazie", "", e1);
		}
	}

	/**
	 * Like readRecipePatterns, but also passes an explicit list of entries to
	 * ReadRecipePatternListTask.
	 */
	@Override
	public RecipePatterns readRecipePatternsList(ProductEntry currentProduct, ArrayList<ProductEntry> anims, boolean separateAnims) throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadRecipePatternListTask r = new ReadRecipePatternListTask(this, currentProduct, anims, w, separateAnims);
			new Thread(r).start();

			w.await();
			if (r.error != null)
				throw (r.error);

			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Błąd przy odczycie listy wzorców receptur do drukfiska", e);
			throw new ProductException("Błąd przy odczycie listy wzorców receptur do drukfiska", "", e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e1);
			throw new ProductException("Brak produktu w bazie", "", e1);
		}
	}

	/**
	 * Runs on the caller's thread. Any Throwable, including an Error, is logged as SEVERE and
	 * wrapped in ProductException.
	 */
	@Override
	public ProductId readProductIdByExtId(String extCode) throws ProductException {
		try {
			return database.findProductIdByExternalId(extCode);
		} catch (Throwable e) {
			AppContext.getLogger().log(Level.SEVERE, "[readProductIdByExtId] " + e.getMessage(), e);
			throw new ProductException("Błąd przy odczycie id towaru dla podanego ExternalId", "", e);
		}
	}

	/**
	 * Affects only later writeLock calls.
	 */
	@Override
	public void setReadOnly(boolean readOnly) {

		this.readOnly = readOnly;
	}

	@Override
	public RuleRecord[] readProductsArrayPublic(ProductId[] productIds) throws ProductException {

		return readProductsArray(productIds);
	}

	/**
	 * Returns the Integer to RuleRecord map from ReadProductMapTask, with the same error mapping
	 * as readProductsArray.
	 */
	@Override
	public HashMap<Integer, RuleRecord> readProductMap(ProductId[] productIds) throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadProductMapTask r = new ReadProductMapTask(this, productIds, w);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);

			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e);
			throw new ProductException("Brak produktu w bazie", "", e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.SEVERE, "Brak produktu w bazie", e1);
			throw new ProductException("Brak produktu w bazie", "", e1);
		}
	}

	/**
	 * Looks up batch profiles by numeric id through ReadBatchProfileTask. Service failures and
	 * timeouts give the same message, and only the service failure carries a cause.
	 */
	@Override
	public RuleRecord readBatchProfiles(int id) throws ProductReadException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadBatchProfileTask ww = new ReadBatchProfileTask(this, id, w);
			new Thread(ww).start();
			w.await();
			if (ww.error != null)
				throw (ww.error);
			if (ww.dataError != null)
				throw (ww.dataError);

			return ww.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.FINE, "Nie ma profilów parti dla id: " + id);
			throw new ProductReadException("Nie ma profilów parti dla id: " + id, e);
		} catch (DataException e) {
			throw new ProductReadException(e.getMessage(), e);
		} catch (TaskTimeoutException e1) {
			AppContext.getLogger().log(Level.FINE, "Nie ma profilów parti dla id: " + id);
			throw new ProductReadException("Nie ma profilów parti dla id: " + id);
		}
	}

	/**
	 * Passes the discount and attribute flags to ReadProductsWithFlagsTask. A task error is
	 * checked before a data error, and only the service failure is logged.
	 */
	@Override
	public ArrayList<RuleRecord> readProductsWithFlags(final ProductId[] productIds, final boolean withDiscounts, final boolean withAttributes) throws ProductException {
		try {
			Waiter w = AppContext.createWaiter();
			ReadProductsWithFlagsTask r = new ReadProductsWithFlagsTask(this, productIds, w, withDiscounts, withAttributes);
			new Thread(r).start();
			w.await();
			if (r.error != null)
				throw (r.error);
			if (r.dataError != null)
				throw (r.dataError);
			return r.result;
		} catch (ServiceException e) {
			AppContext.getLogger().log(Level.SEVERE, "Wystąpił błąd przy odczycie produktu", e);
			throw new ProductException("Błąd odczytu towaru", e);
		} catch (DataException e) {
			throw new ProductException(e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			throw new ProductException(e.getMessage(), e);
		}
	}

	/**
	 * Direct database call on the caller's thread. A ServiceException is wrapped with its own
	 * message and not logged.
	 */
	@Override
	public HashMap<String, String> readProductAttributes(int productId) throws ProductException {
		try {
			return database.readAttributes(productId);
		} catch (ServiceException e) {
			throw new ProductException(e.getMessage(), e);
		}
	}

	/**
	 * Same direct pattern as readProductAttributes, for writing the attribute map.
	 */
	@Override
	public void writeProductAttributes(int productId, HashMap<String, String> attributes) throws ProductException {
		try {
			database.writeAttributes(productId, attributes);
		} catch (ServiceException e) {
			throw new ProductException(e.getMessage(), e);
		}

	}

	/**
	 * Reads the product record first, because it supplies the UnitNameId used for the unit and the
	 * Categories list used for attributes. A failure in any read propagates as a plain Exception.
	 */
	final ProductItem buildProductItem(final ProductId productId) throws Exception {
		RuleRecord p = database.readProductRecord(productId);

		Unit unit = Units.fromRecord(database.readUnitRecord(p.getId("UnitNameId")));

		// Stock is read only when the access level is YES or INFO; otherwise the item carries
		// PointsUtil.DEFAULT and stateRead = false tells the factory no state was read.
		boolean stateRead = getStatus() == AccessLevel.YES || getStatus() == AccessLevel.INFO;
		Points state = PointsUtil.DEFAULT;
		if (stateRead) {
			state = readState(productId);
		}

		// Each category entry gives a category id (Cat) and a chosen value id (CatVal). The
		// category is read from the database once per entry.
		RecordList cats = p.getList("Categories");

		ArrayList<String[]> attrs = new ArrayList<String[]>();
		for (int i = 0; i < cats.size(); i++) {
			ProductId catVal = ((RuleRecord) cats.get(i)).getId("CatVal");
			ProductId catId = ((RuleRecord) cats.get(i)).getId("Cat");
			Category category = Categories.fromRecord(database.readCategory(catId));
			// Every category value whose id compares equal to CatVal adds a [value name, category
			// name] pair. For a category Color with a matching value Red, the pair is {"Red",
			// "Color"}. A category with no matching value adds nothing.
			for (int j = 0; j < category.getValueCount(); j++)
				if (category.getValue(j).getId().compareTo(catVal) == 0) {
					String[] pair = new String[2];
					pair[0] = category.getValue(j).getName();
					pair[1] = category.getName();
					attrs.add(pair);
				}
		}

		// Tax rates are taken from the rate table for the current moment, so an item built now
		// uses today's rates.
		return ProductFactory.createItem(p, stateRead, state, unit, attrs, AppSettings.getDecimalFormat(), AppState.getRateTable().forDate(DateTimes.now()));
	}

	/**
	 * Builds lightweight items that hold only id, name and barcode, reading the products through
	 * one cursor on the caller's thread.
	 */
	List<ProductItem> buildProductList(final List<ProductId> idList) {
		RecordCursor cursor = null;
		List<ProductItem> productList = new ArrayList<ProductItem>();
		try {
			cursor = database.openProducts(idList);
			while (cursor.hasNext()) {
				RuleRecord rr = cursor.next();
				SimpleProductItem p = new SimpleProductItem();
				// The numeric ProductId field is converted and then passed through the shared
				// ProductIds resolver before being stored.
				p.setProductId(ProductIds.getInstance().resolve(Records.toProductId(rr.getNumber("ProductId"))));
				p.setName(rr.getString("Name"));
				p.setBarcode(rr.getString("Barcode"));
				productList.add(p);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The cursor is closed in every outcome, but only when openProducts actually returned
			// one.
			if (cursor != null)
				cursor.close();
		}
		return productList;
	}

}
