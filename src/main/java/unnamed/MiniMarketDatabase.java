/*
 * Implements MiniMarketApi over a local Database plus the inherited application context (catalog,
 * settingsDatabase and services). Most operations follow one pattern: create a TaskMonitor, wrap
 * the database and arguments in a task object, start that task on a new Thread, block on
 * monitor.await(), then rethrow any error the task stored or return its result. Failures are
 * logged and wrapped in DatabaseException or LookupException with a localized message. Assortment,
 * measure unit and VAT rate lookups scan the in-memory catalog before querying. Instances come
 * from create(); initialize() must run before documentCache, priceLists and the change listeners
 * exist, and close() releases the database and the shared executor.
 */
package unnamed;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;

import pl.com.insoft.pcpos7.application.main.ApplicationMain;
import pl.com.insoft.pos72db.BarcodeFormatDefinition;
import pl.com.insoft.pos72db.InvoicePayment;
import pl.com.insoft.pos72db.ProductLookup;
import pl.com.insoft.pos72db.ProductSourceKey;

/**
 * Blocking façade over Database: every public method returns only after its work has finished or
 * failed, even when that work runs on a separate thread. Failures caught in the task-based methods
 * are logged at SEVERE through logger before a wrapping exception is thrown, so those catch blocks
 * depend on the constructor having assigned logger.
 */
public class MiniMarketDatabase extends AppContext implements MiniMarketApi {

	/**
	 * Built in initialize() by DiscountConverter.create with the shared executor and stays null
	 * until then, so getRebateDiscounts passes null to DiscountConverter.convertRebates if it is
	 * called before initialize().
	 */
	PriceListStore priceLists = null;
	/**
	 * Built in initialize() with the logger and the shared executor; null until initialize() has
	 * run.
	 */
	DocumentCache documentCache = null;

	/**
	 * Assigned in the constructor only after the database has been created; every catch block in
	 * the task-based methods writes to it.
	 */
	private ApplicationLogger logger = null;
	/**
	 * Created once in the constructor and closed in close(). Every task in this class receives
	 * this instance except SaveCustomerTask, which is given the inherited settingsDatabase
	 * instead.
	 */
	private Database database = null;
	/**
	 * A single worker thread shared by documentCache and priceLists, so work they submit runs one
	 * job at a time in submission order. The per-call task threads started below do not use it;
	 * close() shuts it down.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Static and shared by all instances. The constructor passes it to Database.create, and
	 * findProductByCode borrows connections from it directly. This class only reads it.
	 */
	static ConnectionPool connectionPool;
	/**
	 * Declared as a ConnectionPool and passed as the first argument of Database.create; like the
	 * other two static fields it is only read in this class.
	 */
	static ConnectionPool sqlDialect;
	/**
	 * Passed as the third argument of Database.create.
	 */
	static ConnectionPool sqlLogger;

	/**
	 * Shows the pattern most methods here repeat. Each call gets a fresh monitor and a task
	 * holding the database and key, and the task runs on a new Thread while monitor.await() blocks
	 * the caller. A DatabaseException stored by the task is rethrown inside the try, so the same
	 * catch logs it and wraps it in the localized message; a TaskTimeoutException from await is
	 * treated the same way. Nothing here interrupts the worker after a timeout, so it may still be
	 * running when the exception reaches the caller.
	 */
	@Override
	public void deleteCategory(ProductId key) throws DatabaseException {
		try {
			TaskMonitor monitor = createMonitor();
			DeleteCategoryTask task = new DeleteCategoryTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			// The worker thread cannot throw into this thread, so it leaves its failure in
			// task.error. The field is read only after await returns, when the task has had its
			// chance to record the failure.
			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_kategorii"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_kategorii"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_kategorii"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_kategorii"), e);
		}
	}

	/**
	 * Holds no state. On every call the price service is fetched from the inherited category
	 * service.
	 */
	@Override
	public PriceService getPriceService() {
		return getCategoryService().getPriceService();
	}

	/**
	 * Fixed answer. Together with isRemote, isConnected, isLocal, isDemo, isSyncEnabled and
	 * isAutoCommit, it describes this implementation as a writable, local, always-connected store
	 * without demo mode, sync or auto-commit.
	 */
	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public boolean isRemote() {
		return false;
	}

	/**
	 * Runs on the caller's thread through the inherited category service, with no task or monitor.
	 * A StorageException is rewrapped with its own message and is not logged; a LookupException
	 * passes through untouched.
	 */
	@Override
	public Category readCategory(ProductId id) throws DatabaseException, LookupException {
		try {
			return getCategoryService().findCategory(id);

		} catch (StorageException e) {
			throw new DatabaseException(e.getMessage(), e);
		}

	}

	/**
	 * Converts the category to a record before any thread starts, so a RuleParseException from
	 * toRecord fails at once without creating a task. After a successful save, the key the task
	 * produced is written back into the caller's Category object, which is how a new category
	 * learns its database key.
	 */
	@Override
	public void saveCategory(Category category) throws DatabaseException {

		try {

			RuleRecord record = category.toRecord();

			TaskMonitor monitor = createMonitor();
			SaveCategoryTask task = new SaveCategoryTask(database, record, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			// Reached only when no error was stored and await did not time out, so after a failed
			// save the category keeps whatever key it had before.
			category.setKey(task.result);

		} catch (DatabaseException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_kategorii"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_kategorii"), e);

		} catch (RuleParseException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_kategorii"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_kategorii"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_kategorii"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_kategorii"), e);
		}
	}

	/**
	 * Same flow as saveCategory: build the record first, run SaveAssortmentTask on its own thread,
	 * then set the returned key on the assortment. Parse failures, stored database errors and
	 * timeouts all end up as DatabaseException with the assortment save message.
	 */
	@Override
	public void saveAssortment(Assortment assortment) throws DatabaseException {
		try {
			RuleRecord record = assortment.toRecord();

			TaskMonitor monitor = createMonitor();
			SaveAssortmentTask task = new SaveAssortmentTask(database, record, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			assortment.setKey(task.result);

		} catch (DatabaseException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_asortymentu"), e);

		} catch (RuleParseException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_asortymentu"), e);

		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_asortymentu"), e);
		}
	}

	/**
	 * Blocking delete through DeleteAssortmentTask. A stored error or a timeout is logged and
	 * rethrown as DatabaseException with the assortment deletion message.
	 */
	@Override
	public void deleteAssortment(ProductId key) throws DatabaseException {
		try {

			TaskMonitor monitor = createMonitor();
			DeleteAssortmentTask task = new DeleteAssortmentTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_asortymentu"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_asortymentu"), e);
		}
	}

	/**
	 * Reads every assortment through a task, then converts on the caller's thread. The task's
	 * result is a closeable iterator of records; it is drained into a list and closed before any
	 * conversion starts, so a conversion failure cannot leave it open. RuleParseException from
	 * conversion surfaces as LookupException, and read, database and timeout failures as
	 * DatabaseException.
	 */
	@Override
	public Assortment[] getAllAssortments() throws DatabaseException, LookupException {
		try {

			TaskMonitor monitor = createMonitor();
			ListAssortmentsTask task = new ListAssortmentsTask(database, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			ArrayList<RuleRecord> rows = new ArrayList<RuleRecord>();
			// The finally block closes the iterator even when hasNext or next throws partway
			// through, after which the RecordReadException reaches the catch below.
			try {
				while (task.result.hasNext()) {
					rows.add(task.result.next());
				}
			} finally {
				task.result.close();
			}

			// Sized from the drained list, so an empty result gives a zero-length array, never
			// null.
			Assortment[] assortments = new Assortment[rows.size()];

			// Array order follows the order the iterator produced; element i is converted from row
			// i.
			for (int i = 0; i < rows.size(); i++) {
				assortments[i] = RecordConverter.convert(rows.get(i));
			}

			return assortments;

		} catch (RecordReadException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_formy_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
		} catch (RuleParseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
			throw new LookupException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);

		}
	}

	/**
	 * A catalog hit returns the catalog's own Assortment object. A miss returns the object that
	 * RecordConverter.convert builds from the task's record, so the two paths do not necessarily
	 * yield the same instance for the same key. The failure mapping matches getAllAssortments.
	 */
	@Override
	public Assortment findAssortment(ProductId key) throws DatabaseException, LookupException {

		try {

			// cached assortments are checked before the database is queried
			for (int i = 0; i < catalog.getAssortmentCount(); i++) {
				Assortment assortment = catalog.getAssortment(i);
				// Keys are matched with compareTo == 0, not equals. The scan stops at the first
				// match, so with duplicate keys the lowest index wins. A miss against a catalog of
				// 500 assortments costs 500 comparisons before the database task is even created.
				if (assortment.getKey().compareTo(key) == 0) {
					return assortment;
				}
			}

			TaskMonitor monitor = createMonitor();
			FindAssortmentTask task = new FindAssortmentTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return RecordConverter.convert(task.result);

		} catch (RecordReadException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_formy_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
		} catch (RuleParseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
			throw new LookupException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_asortymentu"), e);
		}
	}

	/**
	 * Casts the inherited catalog. If the catalog does not implement AssortmentTableSource, this
	 * throws ClassCastException instead of a DatabaseException.
	 */
	@Override
	public AssortmentTable getAssortmentTable() {
		return RecordConverter.convert((AssortmentTableSource) catalog);
	}

	/**
	 * Same cast pattern as getAssortmentTable, here to AssortmentHistorySource; no task or monitor
	 * is involved.
	 */
	@Override
	public AssortmentHistory getAssortmentHistory() {
		return RecordConverter.convert((AssortmentHistorySource) catalog);
	}

	/**
	 * Builds a view from the catalog, three providers that DocumentFactory creates around this
	 * object, the price service and the logger. The two trailing false flags are passed through as
	 * they stand.
	 */
	@Override
	public AssortmentView createAssortmentView() {
		return RecordConverter.convert(catalog, DocumentFactory.createStockProvider(this),
				DocumentFactory.createGroupProvider(this), getPriceService(), DocumentFactory.createTaxCalculator(this), logger,
				false, false);
	}

	/**
	 * The task can record two kinds of failure. error is checked first, so when both are set the
	 * DatabaseException wins and validationError is not reported. A validation failure becomes a
	 * LookupException carrying the validation message itself, while database errors and timeouts
	 * use the generic product read message with the original kept as cause.
	 */
	@Override
	public RuleRecord readProduct(ProductId key) throws DatabaseException, LookupException {
		try {

			TaskMonitor monitor = createMonitor();
			ReadProductTask task = new ReadProductTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			if (task.validationError != null) {
				throw task.validationError;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_odczycie_produktu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_towaru"), e);
		} catch (ValidationException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_odczycie_produktu"), e);
			throw new LookupException(e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_odczycie_produktu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_towaru"), e);
		}

	}

	/**
	 * Answered from the inherited catalog on the caller's thread. Only RecordReadException is
	 * translated, and it is not logged.
	 */
	@Override
	public ProductId[] findProductIds(String symbol) throws DatabaseException {
		try {
			return catalog.findProductIds(symbol);
		} catch (RecordReadException e) {
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_id_towaru"), e);
		}
	}

	/**
	 * The thrown message is the localized text with the cause's message appended directly, with no
	 * separator. For example, a cause message "x" ends up right after the text, and a cause with
	 * no message appends "null".
	 */
	@Override
	public void deleteMeasureUnit(ProductId key) throws DatabaseException {
		try {

			TaskMonitor monitor = createMonitor();
			DeleteMeasureUnitTask task = new DeleteMeasureUnitTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwnia_jednostki_miary"), e);
			throw new DatabaseException(
					Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_jednostki_miary") + e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwnia_jednostki_miary"), e);
			throw new DatabaseException(
					Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_jednostki_miary") + e.getMessage(), e);
		}
	}

	/**
	 * Blocking delete through DeleteVatRateTask. Both failure paths log one message key and throw
	 * with the VAT deletion message.
	 */
	@Override
	public void deleteVatRate(ProductId key) throws DatabaseException {
		try {

			TaskMonitor monitor = createMonitor();
			DeleteVatRateTask task = new DeleteVatRateTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_usuwnia_stawki_vat"),
					e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_stawki_vat"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_usuwnia_stawki_vat"),
					e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_stawki_vat"), e);
		}

	}

	/**
	 * Builds a snapshot on the caller's thread by converting each catalog measure unit to a
	 * record, in index order. No task or database query is involved, and an empty catalog yields
	 * an iterator to which nothing was added.
	 */
	@Override
	public Iterator<RuleRecord> iterateProducts() {
		RuleRecordIterator iterator = new RuleRecordIterator();

		for (int i = 0; i < catalog.getMeasureUnitCount(); i++) {
			iterator.add(catalog.getMeasureUnit(i).toRecord());
		}

		return iterator;
	}

	/**
	 * Same snapshot approach as iterateProducts, here filled from the catalog's VAT rates in index
	 * order.
	 */
	@Override
	public Iterator<RuleRecord> iterateServices() {
		RuleRecordIterator iterator = new RuleRecordIterator();

		for (int i = 0; i < catalog.getVatRateCount(); i++) {
			iterator.add(catalog.getVatRate(i).toRecord());
		}

		return iterator;
	}

	@Override
	public boolean isConnected() {
		return true;
	}

	/**
	 * Cache-first lookup like findAssortment. It scans the catalog's measure units with compareTo
	 * before starting FindMeasureUnitTask, and MeasureUnitConverter turns the task's record into
	 * the returned object on the caller's thread.
	 */
	@Override
	public MeasureUnit findMeasureUnit(ProductId key) throws DatabaseException {
		try {

			for (int i = 0; i < catalog.getMeasureUnitCount(); i++) {
				MeasureUnit unit = catalog.getMeasureUnit(i);
				if (unit.getKey().compareTo(key) == 0) {
					return unit;
				}
			}

			TaskMonitor monitor = createMonitor();
			FindMeasureUnitTask task = new FindMeasureUnitTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return MeasureUnitConverter.convert(task.result);

		} catch (RuleParseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_jednostki_miary"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_jednostki_miary"), e);
		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_jednostki_miary"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_jednostki_miary"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_jednostki_miary"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_jednostki_miary"), e);
		}
	}

	/**
	 * Catalog first, then FindVatRateTask. Only RuleParseException and TaskTimeoutException are
	 * caught, so a DatabaseException stored by the task reaches the caller as it is, without
	 * logging or the localized message.
	 */
	@Override
	public VatRate findVatRate(ProductId id) throws DatabaseException {
		try {
			for (int i = 0; i < catalog.getVatRateCount(); i++) {
				VatRate vatRate = catalog.getVatRate(i);
				if (vatRate.getKey().compareTo(id) == 0) {
					return vatRate;
				}
			}

			TaskMonitor monitor = createMonitor();
			FindVatRateTask task = new FindVatRateTask(database, id, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return VatRateConverter.convert(task.result);

		} catch (RuleParseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_stawki_vat"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_stawki_vat"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_stawki_vat"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_stawki_vat"), e);
		}
	}

	/**
	 * Record, save task, then write the new key into the MeasureUnit. All three failure kinds
	 * become DatabaseException with the measure unit save message.
	 */
	@Override
	public void saveMeasureUnit(MeasureUnit unit) throws DatabaseException {
		try {

			RuleRecord record = unit.toRecord();

			TaskMonitor monitor = createMonitor();
			SaveMeasureUnitTask task = new SaveMeasureUnitTask(database, record, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			unit.setKey(task.result);

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zapisu_jednostki_miary"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_jednostki_miary"), e);
		} catch (RuleParseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zapisu_jednostki_miary"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_jednostki_miary"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zapisu_jednostki_miary"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_jednostki_miary"), e);
		}
	}

	/**
	 * As in findVatRate, a DatabaseException stored by the task propagates unwrapped and unlogged;
	 * only parse and timeout failures are logged and wrapped. The key is set on the VatRate only
	 * after a save that reported no error.
	 */
	@Override
	public void saveVatRate(VatRate vatRate) throws DatabaseException {

		try {
			RuleRecord record = vatRate.toRecord();

			TaskMonitor monitor = createMonitor();
			SaveVatRateTask task = new SaveVatRateTask(database, record, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			vatRate.setKey(task.result);

		} catch (RuleParseException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zapisu_stawki_vat"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_stawki_vat"), e);

		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zapisu_stawki_vat"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_stawki_vat"), e);
		}
	}

	/**
	 * Delegates to the inherited barcode service; no task or database round trip is started here.
	 */
	@Override
	public BarcodeFormat[] getBarcodeFormats() {
		return getBarcodeService().getFormats();
	}

	/**
	 * Same save-and-write-back flow as the other save methods. The barcode format receives the key
	 * produced by SaveBarcodeFormatTask.
	 */
	@Override
	public void saveBarcodeFormat(BarcodeFormat barcodeFormat) throws DatabaseException {
		try {

			RuleRecord record = barcodeFormat.toRecord();

			TaskMonitor monitor = createMonitor();
			SaveBarcodeFormatTask task = new SaveBarcodeFormatTask(database, record, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			barcodeFormat.setKey(task.result);

		} catch (DatabaseException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zapisu_formatu_kodu_kreskowego"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_formatu_kodu_kreskowego"), e);

		} catch (RuleParseException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zapisu_formatu_kodu_kreskowego"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_formatu_kodu_kreskowego"), e);

		} catch (TaskTimeoutException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zapisu_formatu_kodu_kreskowego"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_formatu_kodu_kreskowego"), e);
		}
	}

	/**
	 * A NotFoundException from the barcode service becomes a DatabaseException with the same
	 * message and is not logged, so by exception type alone a caller cannot tell a missing format
	 * from a storage failure.
	 */
	@Override
	public BarcodeFormat findBarcodeFormat(String code) throws DatabaseException {
		try {
			return getBarcodeService().findFormat(code);
		} catch (NotFoundException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/**
	 * Same translation as findBarcodeFormat, but it returns the definition type from the pos72db
	 * package rather than a BarcodeFormat.
	 */
	@Override
	public BarcodeFormatDefinition getBarcodeFormat(String code) throws DatabaseException {
		try {
			return getBarcodeService().findFormatDefinition(code);
		} catch (NotFoundException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/**
	 * Blocking delete through DeleteBarcodeFormatTask. Log and exception use the same message key.
	 */
	@Override
	public void deleteBarcodeFormat(ProductId key) throws DatabaseException {
		try {

			TaskMonitor monitor = createMonitor();
			DeleteBarcodeFormatTask task = new DeleteBarcodeFormatTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwaniaformatu_kodu_kreskowego"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwaniaformatu_kodu_kreskowego"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwaniaformatu_kodu_kreskowego"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwaniaformatu_kodu_kreskowego"), e);
		}
	}

	/**
	 * Only RuleParseException is caught, and it is logged at INFO with an empty message before
	 * being wrapped. A DatabaseException thrown by database.saveCardFormat leaves the method
	 * unwrapped. Because toRecord is evaluated as the argument, a parse failure means the database
	 * is never called and the key is left unchanged.
	 */
	@Override
	public void saveCardFormat(CardFormat cardFormat) throws DatabaseException {

		try {

			// Runs on the caller's thread with no task or monitor. The value returned by
			// database.saveCardFormat becomes the format's key.
			cardFormat.setKey(database.saveCardFormat(cardFormat.toRecord()));

		} catch (RuleParseException e) {
			logger.log(Level.INFO, "", e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_formatu_karty_dla_klienta"), e);
		}

	}

	/**
	 * Lookup through the inherited card service on the caller's thread; NotFoundException is
	 * declared and passed on untranslated.
	 */
	@Override
	public CardFormat findCardFormat(String symbol) throws NotFoundException {
		return getCardService().findFormat(symbol);
	}

	/**
	 * Runs directly on the caller's thread with no monitor, timeout or logging, and errors come
	 * straight from the database. unlockDocument, by contrast, goes through a task and a monitor.
	 */
	@Override
	public void lockDocument(ProductId key) throws DatabaseException {
		database.lockDocument(key);
	}

	@Override
	public boolean isAutoCommit() {
		return false;
	}

	/**
	 * Delegates to the inherited card service.
	 */
	@Override
	public CardFormat[] getCardFormats() {
		return getCardService().getFormats();
	}

	/**
	 * Unlike the save and delete methods, every failure here, including stored database errors and
	 * timeouts, is reported as a LookupException, with the original kept as cause.
	 * DiscountConverter builds the level from the task's record on the caller's thread.
	 */
	@Override
	public DiscountLevel loadDiscountLevel(ProductId id) throws LookupException {
		try {

			TaskMonitor monitor = createMonitor();
			ReadDiscountLevelTask task = new ReadDiscountLevelTask(database, id, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return DiscountConverter.convert(task.result);

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_rabatowego"), e);
			throw new LookupException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_poziomu_rabatowego"), e);
		} catch (RuleParseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_rabatowego"), e);
			throw new LookupException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_poziomu_rabatowego"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_odczytu_rabatowego"), e);
			throw new LookupException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_poziomu_rabatowego"), e);
		}
	}

	/**
	 * Blocking delete through DeleteDiscountLevelTask. Log and exception share one message key.
	 */
	@Override
	public void deleteDiscountLevel(ProductId key) throws DatabaseException {
		try {

			TaskMonitor monitor = createMonitor();
			DeleteDiscountLevelTask task = new DeleteDiscountLevelTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_poziomu_rabatowego"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_poziomu_rabatowego"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_poziomu_rabatowego"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_poziomu_rabatowego"), e);
		}
	}

	/**
	 * Record first, then SaveDiscountLevelTask, then the new key is written into the level. Any of
	 * the three failure kinds becomes DatabaseException.
	 */
	@Override
	public void saveDiscountLevel(DiscountLevel level) throws DatabaseException {
		try {

			RuleRecord record = level.toRecord();

			TaskMonitor monitor = createMonitor();
			SaveDiscountLevelTask task = new SaveDiscountLevelTask(database, record, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			level.setKey(task.result);

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_poziomu_rabatowego"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_poziomu_rabatowego"), e);

		} catch (RuleParseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_poziomu_rabatowego"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_poziomu_rabatowego"), e);

		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_poziomu_rabatowego"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_poziomu_rabatowego"), e);
		}

	}

	/**
	 * isGlobal is not used; the answer comes from the inherited customer service for the code
	 * alone.
	 */
	@Override
	public boolean hasCustomer(String code, boolean isGlobal) {
		return getCustomerService().exists(code);
	}

	/**
	 * StorageException from the customer service is rewrapped with its own message and is not
	 * logged; CustomerException passes through.
	 */
	@Override
	public Customer findCustomer(CustomerQuery query, boolean isGlobal) throws DatabaseException, CustomerException {
		String number = query.getNumber();
		// With isGlobal set, a non-numeric number is silently accepted. A null number makes the
		// BigInteger constructor throw NullPointerException, which the NumberFormatException catch
		// does not cover.
		if (isGlobal) {
			try {
				// the number is only parsed; the result is discarded
				new BigInteger(number).toString();
			} catch (NumberFormatException e) {

			}
		}

		try {
			return getCustomerService().findCustomer(query);

		} catch (StorageException e) {
			throw new DatabaseException(e.getMessage(), e);
		}

	}

	/**
	 * Thin wrapper over the customer service; only StorageException is translated, keeping its
	 * message.
	 */
	@Override
	public Customer[] findCustomersByName(String criteria) throws DatabaseException, CustomerException {
		try {
			return getCustomerService().findCustomersByName(criteria);

		} catch (StorageException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/**
	 * Same wrapping as findCustomersByName, here searching by code.
	 */
	@Override
	public Customer[] findCustomersByCode(String criteria) throws DatabaseException, CustomerException {
		try {
			return getCustomerService().findCustomersByCode(criteria);

		} catch (StorageException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/**
	 * Same wrapping, here for a single customer by exact code.
	 */
	@Override
	public Customer findCustomerByCode(String code) throws DatabaseException {
		try {
			return getCustomerService().findCustomerByCode(code);

		} catch (StorageException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/**
	 * Same wrapping, loading by id; LookupException is declared but not produced in this method.
	 */
	@Override
	public Customer loadCustomer(ProductId id) throws DatabaseException, LookupException {

		try {
			return getCustomerService().loadCustomer(id);

		} catch (StorageException e) {
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/**
	 * Blocking delete through DeleteCustomerTask on the database field.
	 */
	@Override
	public void deleteCustomer(ProductId key) throws DatabaseException {
		try {

			TaskMonitor monitor = createMonitor();
			DeleteCustomerTask task = new DeleteCustomerTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_klienta"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_klienta"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_klienta"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_usuwania_klienta"), e);
		}
	}

	/**
	 * The save task is given the inherited settingsDatabase rather than the database field that
	 * every other task receives. As with the other saves, the returned key is written into the
	 * customer only on success.
	 */
	@Override
	public void saveCustomer(Customer customer) throws DatabaseException {
		try {
			RuleRecord record = customer.toRecord();

			TaskMonitor monitor = createMonitor();
			SaveCustomerTask task = new SaveCustomerTask(settingsDatabase, record, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			customer.setKey(task.result);

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_usuwania_klienta"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_usuwania_klienta"), e);
		} catch (RuleParseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_usuwania_klienta"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_usuwania_klienta"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_usuwania_klienta"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_usuwania_klienta"), e);
		}

	}

	/**
	 * Uses a monitor from TaskMonitorProvider, created with a title and the arguments 0 and true,
	 * and sets the same title again. Two error fields are checked after await. The catch takes any
	 * Exception, including runtime ones and the rethrown task errors, and wraps it in a fixed
	 * message followed by the cause's message.
	 */
	@Override
	public RuleRecord saveDocument(RuleRecord document) throws DatabaseException {

		try {

			TaskMonitor monitor = TaskMonitorProvider.get().createMonitor("Zapis dokumentu do bazy lokalnej", 0, true);
			monitor.setTitle("Zapis dokumentu do bazy lokalnej");
			SaveDocumentTask task = new SaveDocumentTask(database, document, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			// Reached only when error is null; if both fields are set, secondError is never
			// reported.
			if (task.secondError != null) {
				throw task.secondError;
			}

			return task.result;

		} catch (Exception e) {
			logger.log(Level.SEVERE, "Wystąpił błąd podczas zapisu dokumentu ", e);
			throw new DatabaseException("Wystąpił błąd podczas zapisu dokumentu " + e.getMessage(), e);
		}
	}

	/**
	 * Uses the same provider monitor as saveDocument, but with typed catches. A database error is
	 * thrown with the localized prefix plus its message, while a timeout is rethrown with only the
	 * timeout's own message.
	 */
	@Override
	public RuleRecord saveDocumentWithItems(RuleRecord document, ArrayList<DocumentItem> items) throws DatabaseException {

		try {

			TaskMonitor monitor = TaskMonitorProvider.get().createMonitor("Zapis dokumentu do bazy lokalnej", 0, true);
			monitor.setTitle("Zapis dokumentu do bazy lokalnej");
			SaveDocumentWithItemsTask task = new SaveDocumentWithItemsTask(database, document, items, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_zapisie_produktu"), e);
			throw new DatabaseException(
					Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_produktu") + e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_zapisie_produktu"), e);
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/**
	 * The monitor depends on sync. With sync, the default monitor is used as in most methods.
	 * Otherwise a TaskMonitorProvider monitor is used when the provider exists, with a
	 * TaskMonitorFactory monitor (100 and four flags) as fallback. In every case the caller blocks
	 * on await, and only task.invoiceError is checked afterwards.
	 */
	@Override
	public RuleRecord saveInvoice(RuleRecord document, ArrayList<DocumentItem> items, RuleRecord customer, RuleRecord store,
			RuleRecord payment, ProductId correctedInvoiceId, ProductId documentId, List<InvoicePayment> payments, boolean sync)
					throws DatabaseException {

		try {

			TaskMonitor monitor;

			if (sync) {

				monitor = createMonitor();

			} else {

				// TaskMonitorProvider.get() is called twice, once for the null test and once to
				// create the monitor.
				if (TaskMonitorProvider.get() != null) {
					monitor = TaskMonitorProvider.get().createMonitor("Zapis faktury VAT do bazy lokalnej", 0, true);

				} else {

					monitor = TaskMonitorFactory.get().createMonitor("Zapis faktury VAT do bazy lokalnej", 100, true, false,
							false, true);

				}
			}

			// Applied to whichever of the three monitors was chosen above.
			monitor.setTitle("Zapis faktury VAT do bazy lokalnej");
			SaveInvoiceTask task = new SaveInvoiceTask(database, document, items, customer, store, payment, correctedInvoiceId,
					documentId, payments, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.invoiceError != null) {
				throw task.invoiceError;
			}

			return task.result;

		} catch (DatabaseException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_zapisie_produktu"), e);
			throw new DatabaseException(
					Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_produktu") + e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_zapisie_produktu"), e);
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/**
	 * Returns the number the task computed for the document type and date. Both failure paths
	 * throw DatabaseException with the counter read message and the original as cause.
	 */
	@Override
	public int getDocumentNumber(int type, DateTime date) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			GetDocumentNumberTask task = new GetDocumentNumberTask(database, type, date, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_produktu"), e);
			throw new DatabaseException(
					Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_licznika_dokumentow"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_licznika_dokumentow"), e);
			throw new DatabaseException(
					Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_licznika_dokumentow"), e);
		}
	}

	/**
	 * Looks up a counter name by id through a task. The result is returned as the task left it.
	 */
	@Override
	public String getDocumentCounterName(int id) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			GetDocumentCounterNameTask task = new GetDocumentCounterNameTask(database, id, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_licznika_dokumentow"), e);
			throw new DatabaseException(
					Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_licznika_dokumentow"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_licznika_dokumentow"), e);
			throw new DatabaseException(
					Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_licznika_dokumentow"), e);
		}
	}

	/**
	 * Uses no localized text: both the log entry and the thrown exception reuse the cause's
	 * getMessage(), which can be null.
	 */
	@Override
	public int getLastImportCount() throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			GetLastImportCountTask task = new GetLastImportCountTask(database, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			throw new DatabaseException(e.getMessage(), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, e.getMessage(), e);
			throw new DatabaseException(e.getMessage(), e);
		}
	}

	/**
	 * Direct call on the caller's thread without a task, monitor or logging; all four values pass
	 * through unchanged.
	 */
	@Override
	public void setCompanyInfo(Integer key, Integer currentUserKey, Integer closuredate, String ip) throws DatabaseException {
		database.setCompanyInfo(key, currentUserKey, closuredate, ip);
	}

	/**
	 * Lets the caller pass its own monitor; when taskMonitor is null the default is used. A
	 * default monitor is created in both cases and simply dropped when one is supplied. The caller
	 * blocks on whichever monitor is used.
	 */
	@Override
	public RuleRecord readDeliveryDocument(ProductId id, TaskMonitor taskMonitor) throws DatabaseException {

		try {

			// a supplied monitor replaces the default one
			TaskMonitor monitor = createMonitor();
			if (taskMonitor != null) {
				monitor = taskMonitor;
			}

			ReadDeliveryDocumentTask task = new ReadDeliveryDocumentTask(database, id, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_dokumentu_dostawy"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu_dostawy"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_dokumentu_dostawy"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu_dostawy"), e);
		}
	}

	/**
	 * Despite the task name, the caller still blocks on monitor.await() just as in
	 * readDeliveryDocument; only the task class differs. Monitor selection and error mapping are
	 * the same.
	 */
	@Override
	public RuleRecord readDeliveryDocumentAsync(ProductId id, TaskMonitor taskMonitor) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			if (taskMonitor != null) {
				monitor = taskMonitor;
			}

			ReadDeliveryDocumentAsyncTask task = new ReadDeliveryDocumentAsyncTask(database, id, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_dokumentu_dostawy"),
					e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu_dostawy"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_dokumentu_dostawy"),
					e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu_dostawy"), e);
		}

	}

	/**
	 * Bypasses tasks and the Database object: it borrows one connection from the static pool for a
	 * single ProductLookup call. Any exception, including a null pool, is printed to standard
	 * error and the method returns null, so a null result also covers failures.
	 */
	@Override
	public ProductId findProductByCode(String productCodeAsString) {
		PooledConnection connectionPooled = null;
		try {
			connectionPooled = connectionPool.acquire();

			return ProductLookup.findProductId(connectionPooled, productCodeAsString, false);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The finally block runs after the lookup's return value is computed, so the
			// connection is released after success and after failure alike. The null check covers
			// acquire itself failing, when there is nothing to release.
			if (connectionPooled != null) {
				connectionPooled.release();
			}
		}

		return null;
	}

	/**
	 * Passes the filter to ListDeliveriesTask and returns the task's list as it stands, with the
	 * delivery-document message keys on failure.
	 */
	@Override
	public List<RuleRecord> listDeliveries(DeliveryFilter filter) throws DatabaseException {
		try {

			TaskMonitor taskMonitor = createMonitor();

			ListDeliveriesTask task = new ListDeliveriesTask(database, filter, taskMonitor);
			Thread thread = new Thread(task);
			thread.start();
			taskMonitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_dokumentu_dostawy"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu_dostawy"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_dokumentu_dostawy"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu_dostawy"), e);
		}
	}

	/**
	 * Uses fixed Polish messages rather than Messages lookups, for both the log entry and the
	 * thrown exception.
	 */
	@Override
	public RuleRecord readContract(ProductId key) throws DatabaseException {
		try {
			TaskMonitor monitor = createMonitor();
			ReadContractTask task = new ReadContractTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;
		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, "Wystąpił błąd podczas odczytu dokumentu kontraktu", e);
			throw new DatabaseException("Wystąpił błąd podczas odczytu dokumentu kontraktu", e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, "Wystąpił błąd podczas odczytu dokumentu kontraktu", e);
			throw new DatabaseException("Wystąpił błąd podczas odczytu dokumentu kontraktu", e);
		}
	}

	/**
	 * Hands the types, date range, creation-date flag, filter, sales point, status filter and
	 * sorter to the task unchanged. The argument order differs from the method's own, with the
	 * monitor placed sixth. The same message key serves for both log and exception.
	 */
	@Override
	public TransactionHistory listDocuments(int[] types, DateTime start, DateTime end, boolean byCreationDate,
			DocumentFilter filter, ProductId salesPointKey, Integer documentStatusFilter, DocumentSorter sorter)
					throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ListDocumentsTask task = new ListDocumentsTask(database, types, start, end, byCreationDate, monitor, filter,
					salesPointKey, documentStatusFilter, sorter);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"),
					e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"), e);

		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"),
					e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"), e);
		}
	}

	/**
	 * Catches any Exception, so runtime failures inside the try are also logged and wrapped in
	 * DatabaseException with the document-list message.
	 */
	@Override
	public TransactionHistory listDocumentsPage(int type, DateTime start, DateTime end, DocumentFilter filter,
			ProductId salesPointKey, DocumentSorter sorter) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ListDocumentsPageTask task = new ListDocumentsPageTask(database, type, start, end, monitor, filter, salesPointKey,
					sorter);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (Exception e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"),
					e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"), e);
		}
	}

	/**
	 * The ids array goes to the task unchanged. The failure mapping matches listDocuments.
	 */
	@Override
	public TransactionHistory listDocumentsByIds(int[] ids) throws DatabaseException {
		try {
			TaskMonitor monitor = createMonitor();
			ListDocumentsByIdsTask task = new ListDocumentsByIdsTask(database, monitor, ids);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"),
					e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"), e);

		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"),
					e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_listy_dokumentow"), e);
		}

	}

	/**
	 * Delegates to the inherited customer service.
	 */
	@Override
	public CustomerLevels getCustomerLevels() {
		return getCustomerService().getCustomerLevels();
	}

	/**
	 * Depends on priceLists, which initialize() creates. The conversion happens on each call.
	 */
	@Override
	public RebateDiscounts getRebateDiscounts() {
		return DiscountConverter.convertRebates(priceLists);
	}

	@Override
	public boolean isDemo() {
		return false;
	}

	@Override
	public boolean isSyncEnabled() {
		return false;
	}

	@Override
	public boolean isLocal() {
		return true;
	}

	/**
	 * Called only from initialize(). Each call constructs a new listener bound to this object and
	 * adds it to the database.
	 */
	private void registerDatabaseListener() {
		database.addListener(new DatabaseChangeListener(this));
	}

	/**
	 * Same as registerDatabaseListener, but with a SecondaryChangeListener.
	 */
	private void registerSecondaryListener() {
		database.addListener(new SecondaryChangeListener(this));
	}

	/**
	 * Private; instances come from create(). The superclass is constructed first, and its database
	 * URL and port are then used together with the three static fields to create the Database.
	 */
	private MiniMarketDatabase(AppSettings settings, ConnectionSettings connectionSettings, ApplicationLogger logger,
			StartupOptions options, boolean showProgressBar, boolean remoteExe, String queueName, DateTime real,
			DatabaseOptions dbOptions) throws StorageException {

		super(settings, connectionSettings, logger, options, showProgressBar, remoteExe, queueName, real, dbOptions);

		String dbUrl = super.getDatabaseUrl();
		int port = super.getPort();

		try {

			// On failure, the StorageException carries e.getCause() rather than e, so the
			// DatabaseException itself is not in the chain and the cause passed on may be null.
			database = Database.create(sqlDialect, connectionPool, sqlLogger, connectionSettings, dbOptions, false, dbUrl, true,
					port);

		} catch (DatabaseException e) {
			throw new StorageException(Messages.get().getString("TMiniMarketDatabase.Blad_przy_inicjalizowaniu_bazy"),
					e.getCause());
		}

		// Assigned only after the database exists. A failure above throws before this point, and
		// no instance is produced.
		this.logger = logger;

		// Both steps need the database created above: the settings database takes its dialect from
		// it, and it takes the settings database's logger in turn.
		settingsDatabase.setDialect(database.getDialect());

		database.setLogger(settingsDatabase.getLogger());
	}

	/**
	 * Propagates the flag to the inherited context first, then to the database.
	 */
	@Override
	public void setVerbose(boolean verbose) {
		super.setVerbose(verbose);
		database.setVerbose(verbose);
	}

	/**
	 * Must run after construction and before any use of documentCache, priceLists or the change
	 * listeners. initializer is assigned before super.initialize(), so it is already set when that
	 * call runs. The two executor-backed objects are built next, and the listeners are registered
	 * last.
	 */
	@Override
	public void initialize() {

		initializer = new DatabaseInitializer(this);
		super.initialize();

		documentCache = new DocumentCache(logger, executor);
		priceLists = DiscountConverter.create(logger, executor);

		registerDatabaseListener();
		registerSecondaryListener();

	}

	/**
	 * Static and unconditional: each call returns a new DefaultTaskMonitor, so no two operations
	 * share a monitor.
	 */
	static TaskMonitor createMonitor() {
		return new DefaultTaskMonitor();
	}

	/**
	 * Public entry point. It passes a fresh DatabaseContext as the settings, maps tsDeadlockEmail
	 * to the constructor's real parameter and databaseOptions to dbOptions, and lets a
	 * StorageException from database creation reach the caller.
	 */
	public static MiniMarketDatabase create(ConnectionSettings databaseConnectionSettings, ApplicationLogger logger,
			StartupOptions startupOptions, boolean showProgressBar, boolean remoteExe, String queueName,
			DateTime tsDeadlockEmail, DatabaseOptions databaseOptions) throws StorageException {

		return new MiniMarketDatabase(new DatabaseContext(), databaseConnectionSettings, logger, startupOptions, showProgressBar, remoteExe,
				queueName, tsDeadlockEmail, databaseOptions);

	}

	/**
	 * Closes the database, then shuts down the executor. Shutdown refuses new submissions but does
	 * not wait here for work the caches have already queued.
	 */
	@Override
	public void close() {
		database.close();
		executor.shutdown();
	}

	/**
	 * Blocking read through ReadDocumentTask. Both failure paths use the document read message
	 * pair.
	 */
	@Override
	public RuleRecord readDocument(ProductId id) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ReadDocumentTask task = new ReadDocumentTask(database, id, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu"), e);
		}
	}

	/**
	 * Passes both dates and the internalTransfer flag to the task unchanged. This method and the
	 * stock, unlock and numbering methods below share one message-key pair for failures.
	 */
	@Override
	public void changeDocumentPeriod(ProductId key, DateTime transactionDate, DateTime reportDate, boolean internalTransfer)
			throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ChangeDocumentPeriodTask task = new ChangeDocumentPeriodTask(database, key, transactionDate, reportDate,
					internalTransfer, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}
		} catch (DatabaseException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zmiany_stanu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zmiany_stanu_dokumentu"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zmiany_stanu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zmiany_stanu_dokumentu"), e);
		}
	}

	/**
	 * Direct, unlogged call on the caller's thread, like lockDocument.
	 */
	@Override
	public void updateDocumentComment(ProductId key, String comment) throws DatabaseException {
		database.updateDocumentComment(key, comment);
	}

	/**
	 * Direct, unlogged call on the caller's thread; the status int passes through unchanged.
	 */
	@Override
	public void updateDocumentStatus(ProductId key, int status) throws DatabaseException {
		database.updateDocumentStatus(key, status);
	}

	/**
	 * The task receives the monitor before items and insertLevel, an order that differs from this
	 * method's parameters. It returns the record the task produced.
	 */
	@Override
	public RuleRecord applyStockChange(ProductId key, ProductId stocktakingId, ProductId userId, RecordList items,
			int insertLevel) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ApplyStockChangeTask task = new ApplyStockChangeTask(database, key, stocktakingId, userId, monitor, items,
					insertLevel);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zmiany_stanu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zmiany_stanu_dokumentu"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zmiany_stanu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zmiany_stanu_dokumentu"), e);
		}
	}

	/**
	 * Same flow as applyStockChange, but it returns the string the task produced and passes
	 * docType and employeeName instead of a user id and level.
	 */
	@Override
	public String applyStockChangeNote(ProductId key, ProductId stocktakingId, DocumentType docType, RecordList items,
			String employeeName) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ApplyStockChangeNoteTask task = new ApplyStockChangeNoteTask(database, key, stocktakingId, docType, monitor, items,
					employeeName);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zmiany_stanu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zmiany_stanu_dokumentu"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zmiany_stanu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zmiany_stanu_dokumentu"), e);
		}
	}

	/**
	 * Unlike lockDocument, unlocking runs through a task and monitor, so it can time out and is
	 * logged on failure.
	 */
	@Override
	public void unlockDocument(ProductId key) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			UnlockDocumentTask task = new UnlockDocumentTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zmiany_stanu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zmiany_stanu_dokumentu"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zmiany_stanu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zmiany_stanu_dokumentu"), e);
		}
	}

	/**
	 * Blocking update through SetDocumentNumberTask with the given counter number.
	 */
	@Override
	public void setDocumentNumber(ProductId key, int counterNumber) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			SetDocumentNumberTask task = new SetDocumentNumberTask(database, key, counterNumber, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zmiany_stanu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zmiany_stanu_dokumentu"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zmiany_stanu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zmiany_stanu_dokumentu"), e);
		}
	}

	/**
	 * Hands this object, the raw database, the application's main instance and the logger to the
	 * factory.
	 */
	@Override
	public DataProvider createDataProvider() {
		return DataProviderFactory.create(this, database, ApplicationMain.getInstance(), logger);
	}

	/**
	 * count goes to the task unchanged, and the task's history is returned as is.
	 */
	@Override
	public TransactionHistory listLastImports(int count) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ListLastImportsTask task = new ListLastImportsTask(database, count, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get()
					.getString("TMiniMarketDatabase.Wystapil_blad_podczas_ostatniego_importu_dokumnetow_do_minimarketa"), e);
			throw new DatabaseException(Messages.get()
					.getString("TMiniMarketDatabase.Wystapil_blad_podczas_ostatniego_importu_dokumnetow_do_minimarketa"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get()
					.getString("TMiniMarketDatabase.Wystapil_blad_podczas_ostatniego_importu_dokumnetow_do_minimarketa"), e);
			throw new DatabaseException(Messages.get()
					.getString("TMiniMarketDatabase.Wystapil_blad_podczas_ostatniego_importu_dokumnetow_do_minimarketa"), e);
		}
	}

	/**
	 * groupKey, includeDeleted and flags go to the task unchanged. Failures reuse the last-import
	 * message key.
	 */
	@Override
	public ProductId[] listProductIds(ProductId groupKey, boolean includeDeleted, int flags) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ListProductIdsTask task = new ListProductIdsTask(database, groupKey, includeDeleted, flags, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get()
					.getString("TMiniMarketDatabase.Wystapil_blad_podczas_ostatniego_importu_dokumnetow_do_minimarketa"), e);
			throw new DatabaseException(Messages.get()
					.getString("TMiniMarketDatabase.Wystapil_blad_podczas_ostatniego_importu_dokumnetow_do_minimarketa"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get()
					.getString("TMiniMarketDatabase.Wystapil_blad_podczas_ostatniego_importu_dokumnetow_do_minimarketa"), e);
			throw new DatabaseException(Messages.get()
					.getString("TMiniMarketDatabase.Wystapil_blad_podczas_ostatniego_importu_dokumnetow_do_minimarketa"), e);
		}
	}

	/**
	 * Looks up a delivery document by its number string through a task, with the delivery message
	 * keys on failure.
	 */
	@Override
	public RuleRecord readDeliveryDocumentByNumber(String code) throws DatabaseException {
		try {
			TaskMonitor monitor = createMonitor();
			ReadDeliveryDocumentByNumberTask task = new ReadDeliveryDocumentByNumberTask(database, code, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_dokumentu_dostawy"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu_dostawy"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_dokumentu_dostawy"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu_dostawy"), e);
		}
	}

	/**
	 * The taskDone callback is handed to the task, not called here. After await, error and then
	 * secondError are rethrown. A ValidationException is wrapped with only its own message, while
	 * a database error gets the localized text followed by its message.
	 */
	@Override
	public RuleRecord acceptStocktake(RuleRecord stocktake, TaskDone taskDone) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			AcceptStocktakeTask task = new AcceptStocktakeTask(database, stocktake, monitor, taskDone);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			if (task.secondError != null) {
				throw task.secondError;
			}

			return task.result;

		} catch (DatabaseException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_akceptacji_remanentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_podczas_zapisu_produku") + e.getMessage(),
					e);

		} catch (ValidationException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_akceptacji_remanentu"), e);
			throw new DatabaseException(e.getMessage(), e);

		} catch (TaskTimeoutException e) {

			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_akceptacji_remanentu"), e);
			throw new DatabaseException(e.getMessage(), e);
		}

	}

	/**
	 * Writes the counter for the type and date through a task, so writing it can also time out.
	 */
	@Override
	public void setDocumentCounter(int type, DateTime date, int counter) throws DatabaseException {
		try {

			TaskMonitor monitor = createMonitor();
			SetDocumentCounterTask task = new SetDocumentCounterTask(database, type, date, counter, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_licznika_dokumentow"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_licznika_dokumentow"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE,
					Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_licznika_dokumentow"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_licznika_dokumentow"), e);
		}
	}

	/**
	 * Converts the task's ArrayList to an array sized exactly to it, so an empty list gives an
	 * empty array.
	 */
	@Override
	public Formula[] listFormulas() throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ListFormulasTask task = new ListFormulasTask(database, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			ArrayList<Formula> items = task.result;
			return items.toArray(new Formula[items.size()]);

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_formul"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_formul"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_formul"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_formul"), e);
		}
	}

	/**
	 * Same conversion as listFormulas, for the formulas tied to one product.
	 */
	@Override
	public RecipeFormula[] listProductFormulas(ProductId productId) throws DatabaseException {
		try {

			TaskMonitor monitor = createMonitor();
			ListProductFormulasTask task = new ListProductFormulasTask(database, productId, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			ArrayList<RecipeFormula> items = task.result;
			return items.toArray(new RecipeFormula[items.size()]);

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_formul"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_formul"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_odczytu_formul"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_formul"), e);
		}
	}

	/**
	 * Saves one document record through a task and returns the record the task produced.
	 */
	@Override
	public RuleRecord saveDocumentRecord(RuleRecord documentRecord) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			SaveDocumentRecordTask task = new SaveDocumentRecordTask(database, documentRecord, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zapisu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_dokumentu"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_podczas_zapisu_dokumentu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_zapisu_dokumentu"), e);
		}
	}

	/**
	 * The log entry uses a fixed Polish message, while the exception uses the localized
	 * recipe-document key.
	 */
	@Override
	public RuleRecord readRecipeDocument(ProductId id) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ReadRecipeDocumentTask task = new ReadRecipeDocumentTask(database, id, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, "Wystąpił błąd podczas odczytu dokumentu receptury", e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu_receptury"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, "Wystąpił błąd podczas odczytu dokumentu receptury", e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_dokumentu_receptury"), e);
		}
	}

	/**
	 * Checks error before secondError. The catch takes any Exception, and the thrown message is
	 * the fixed text with the cause's message appended directly after it.
	 */
	@Override
	public RuleRecord acceptDocument(RuleRecord documentRecord) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			AcceptDocumentTask task = new AcceptDocumentTask(database, documentRecord, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			if (task.secondError != null) {
				throw task.secondError;
			}

			return task.result;

		} catch (Exception e) {
			logger.log(Level.SEVERE, "Błąd podczas akceptacji dokumentu", e);
			throw new DatabaseException("Błąd podczas akceptacji dokumentu" + e.getMessage(), e);
		}

	}

	/**
	 * Reads all contracts through a task. Both failure paths use the same fixed Polish message.
	 */
	@Override
	public TransactionHistory listContracts() throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();

			ListContractsTask task = new ListContractsTask(database, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {

			logger.log(Level.SEVERE, "Błąd podczas odczytu listy kontraktów", e);
			throw new DatabaseException("Błąd podczas odczytu listy kontraktów", e);

		} catch (TaskTimeoutException e) {

			logger.log(Level.SEVERE, "Błąd podczas odczytu listy kontraktów", e);
			throw new DatabaseException("Błąd podczas odczytu listy kontraktów", e);
		}

	}

	/**
	 * Passes the company id and start date to the task. Failure handling matches listContracts.
	 */
	@Override
	public TransactionHistory listContractsSince(ProductId companyId, DateTime dt) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();

			ListContractsSinceTask task = new ListContractsSinceTask(database, companyId, dt, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {

			logger.log(Level.SEVERE, "Błąd podczas odczytu listy kontraktów", e);
			throw new DatabaseException("Błąd podczas odczytu listy kontraktów", e);

		} catch (TaskTimeoutException e) {

			logger.log(Level.SEVERE, "Błąd podczas odczytu listy kontraktów", e);
			throw new DatabaseException("Błąd podczas odczytu listy kontraktów", e);
		}

	}

	/**
	 * Not part of the interface. The caller supplies the monitor and no default is substituted, so
	 * a null monitor leads to a NullPointerException at await, which the catches do not cover.
	 */
	public void repairStockLevels(TaskMonitor monitor) throws DatabaseException {

		try {

			RepairStockLevelsTask task = new RepairStockLevelsTask(database, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, "Błąd podczas naprawy stanów magazynowych", e);
			throw new DatabaseException("Błąd podczas naprawy stanów magazynowych", e);

		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, "Błąd podczas naprawy stanów magazynowych", e);
			throw new DatabaseException("Błąd podczas naprawy stanów magazynowych", e);
		}
	}

	/**
	 * Always queries the database and never the catalog. A null task result is returned as null
	 * rather than converted.
	 */
	@Override
	public VatRate findVatRateByDate(DateTime dt, ProductId companyId) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();

			FindVatRateByDateTask task = new FindVatRateByDateTask(database, monitor, dt, companyId);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			// The guard keeps VatRateConverter from being called when the task found no rate for
			// the date.
			if (task.result != null) {
				return VatRateConverter.convert(task.result);
			}
			return null;

		} catch (DatabaseException e) {

			logger.log(Level.SEVERE, "Błąd podczas odczytu stawki vat", e);

			throw new DatabaseException("Błąd podczas odczytu stawki vat", e);

		} catch (TaskTimeoutException e) {

			logger.log(Level.SEVERE, "Błąd podczas odczytu stawki vat", e);

			throw new DatabaseException("Błąd podczas odczytu stawki vat", e);

		}

	}

	/**
	 * Reads a product by its source key through a task. Failures use the product read message
	 * pair.
	 */
	@Override
	public RuleRecord readProductFromSource(ProductSourceKey key) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			ReadProductFromSourceTask task = new ReadProductFromSourceTask(database, key, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

			return task.result;

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_odczycie_produktu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_towaru"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_odczycie_produktu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_towaru"), e);
		}
	}

	/**
	 * All arguments, including recordCount and link, go to the task unchanged. The method returns
	 * nothing and writes nothing back into the records it was given.
	 */
	@Override
	public void saveProductLinks(RuleRecord sourceTable, RuleRecord targetTable, RuleRecord[] links, int recordCount,
			ProductLink link) throws DatabaseException {

		try {

			TaskMonitor monitor = createMonitor();
			SaveProductLinksTask task = new SaveProductLinksTask(database, sourceTable, targetTable, links, recordCount, link, monitor);
			Thread thread = new Thread(task);
			thread.start();
			monitor.await();

			if (task.error != null) {
				throw task.error;
			}

		} catch (DatabaseException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_odczycie_produktu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_towaru"), e);
		} catch (TaskTimeoutException e) {
			logger.log(Level.SEVERE, Messages.get().getString("TMiniMarketDatabase.Wystapil_blad_przy_odczycie_produktu"), e);
			throw new DatabaseException(Messages.get().getString("TMiniMarketDatabase.Blad_odczytu_towaru"), e);
		}
	}

}
