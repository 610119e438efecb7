/*
 * Declares the whole database contract in one interface with no default methods, so every
 * implementation must supply every operation. Dictionary, customer and document operations mostly
 * declare DatabaseException. Keyed reads also add LookupException, and card formats use
 * NotFoundException instead. Results come back in several shapes: typed models, raw RuleRecord,
 * arrays, iterators and TransactionHistory, so callers must handle each one as declared.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pl.com.insoft.pos72db.BarcodeFormatDefinition;
import pl.com.insoft.pos72db.InvoicePayment;
import pl.com.insoft.pos72db.ProductSourceKey;

/**
 * Baza MiniMarket: slowniki (kategorie, asortymenty, jednostki miary, stawki VAT, formaty kodow i
 * kart, poziomy rabatowe), klienci, towary, dokumenty, liczniki, importy i stany. MiniMarketDatabase
 * jest jej implementacja lokalna.
 */
public interface MiniMarketApi {
	void deleteCategory(ProductId key) throws DatabaseException;

	/**
	 * These getters and flags declare no checked exceptions, unlike most operations below.
	 */
	PriceService getPriceService();

	boolean isReadOnly();

	boolean isRemote();

	/**
	 * Reads of categories, assortments and products declare LookupException beside
	 * DatabaseException, so a caller must handle both.
	 */
	Category readCategory(ProductId id) throws DatabaseException, LookupException;

	void saveCategory(Category category) throws DatabaseException;

	void saveAssortment(Assortment assortment) throws DatabaseException;

	void deleteAssortment(ProductId key) throws DatabaseException;

	Assortment[] getAllAssortments() throws DatabaseException, LookupException;

	Assortment findAssortment(ProductId key) throws DatabaseException, LookupException;

	AssortmentTable getAssortmentTable();

	AssortmentHistory getAssortmentHistory();

	AssortmentView createAssortmentView();

	RuleRecord readProduct(ProductId key) throws DatabaseException, LookupException;

	/**
	 * One symbol can map to several product ids, hence the array.
	 */
	ProductId[] findProductIds(String symbol) throws DatabaseException;

	void deleteMeasureUnit(ProductId key) throws DatabaseException;

	void deleteVatRate(ProductId key) throws DatabaseException;

	/**
	 * Iterators declare no checked exception, so a read failure during iteration cannot reach the
	 * caller as a DatabaseException.
	 */
	Iterator<RuleRecord> iterateProducts();

	Iterator<RuleRecord> iterateServices();

	boolean isConnected();

	MeasureUnit findMeasureUnit(ProductId key) throws DatabaseException;

	VatRate findVatRate(ProductId id) throws DatabaseException;

	void saveMeasureUnit(MeasureUnit unit) throws DatabaseException;

	void saveVatRate(VatRate vatRate) throws DatabaseException;

	BarcodeFormat[] getBarcodeFormats();

	void saveBarcodeFormat(BarcodeFormat barcodeFormat) throws DatabaseException;

	/**
	 * There are two lookups by code: findBarcodeFormat returns the model BarcodeFormat, while
	 * getBarcodeFormat returns the library BarcodeFormatDefinition.
	 */
	BarcodeFormat findBarcodeFormat(String code) throws DatabaseException;

	BarcodeFormatDefinition getBarcodeFormat(String code) throws DatabaseException;

	void deleteBarcodeFormat(ProductId key) throws DatabaseException;

	void saveCardFormat(CardFormat cardFormat) throws DatabaseException;

	/**
	 * Card format lookup reports absence through NotFoundException, not DatabaseException.
	 */
	CardFormat findCardFormat(String symbol) throws NotFoundException;

	void lockDocument(ProductId key) throws DatabaseException;

	boolean isAutoCommit();

	CardFormat[] getCardFormats();

	/**
	 * loadDiscountLevel declares only LookupException, not DatabaseException.
	 */
	DiscountLevel loadDiscountLevel(ProductId id) throws LookupException;

	void deleteDiscountLevel(ProductId key) throws DatabaseException;

	void saveDiscountLevel(DiscountLevel level) throws DatabaseException;

	/**
	 * hasCustomer declares no exception and returns a plain boolean. The same isGlobal switch
	 * appears on findCustomer.
	 */
	boolean hasCustomer(String code, boolean isGlobal);

	Customer findCustomer(CustomerQuery query, boolean isGlobal) throws DatabaseException, CustomerException;

	Customer[] findCustomersByName(String criteria) throws DatabaseException, CustomerException;

	Customer[] findCustomersByCode(String criteria) throws DatabaseException, CustomerException;

	Customer findCustomerByCode(String code) throws DatabaseException;

	Customer loadCustomer(ProductId id) throws DatabaseException, LookupException;

	void deleteCustomer(ProductId key) throws DatabaseException;

	void saveCustomer(Customer customer) throws DatabaseException;

	RuleRecord saveDocument(RuleRecord document) throws DatabaseException;

	/**
	 * The items parameter is typed ArrayList, so any other List must be copied into an ArrayList
	 * before the call.
	 */
	RuleRecord saveDocumentWithItems(RuleRecord document, ArrayList<DocumentItem> items) throws DatabaseException;

	/**
	 * Arguments go in this order: document, items, customer, store and payment records, then
	 * corrected invoice id, document id, payment list and sync flag. The two ProductId arguments
	 * sit side by side and are easy to swap.
	 */
	RuleRecord saveInvoice(RuleRecord document, ArrayList<DocumentItem> items, RuleRecord customer, RuleRecord store, RuleRecord payment, ProductId correctedInvoiceId, ProductId documentId, List<InvoicePayment> payments, boolean sync) throws DatabaseException;

	int getDocumentNumber(int type, DateTime date) throws DatabaseException;

	String getDocumentCounterName(int id) throws DatabaseException;

	int getLastImportCount() throws DatabaseException;

	void setCompanyInfo(Integer key, Integer currentUserKey, Integer closuredate, String ip) throws DatabaseException;

	/**
	 * The plain and Async readers have identical signatures: both take a TaskMonitor and return
	 * the record.
	 */
	RuleRecord readDeliveryDocument(ProductId id, TaskMonitor taskMonitor) throws DatabaseException;

	RuleRecord readDeliveryDocumentAsync(ProductId id, TaskMonitor taskMonitor) throws DatabaseException;

	/**
	 * findProductByCode takes the code as a String and declares no checked exception.
	 */
	ProductId findProductByCode(String productCodeAsString);

	List<RuleRecord> listDeliveries(DeliveryFilter filter) throws DatabaseException;

	RuleRecord readContract(ProductId key) throws DatabaseException;

	/**
	 * listDocuments takes several types, a byCreationDate switch and a status filter.
	 * listDocumentsPage takes a single type and has neither of the other two.
	 */
	TransactionHistory listDocuments(int[] types, DateTime start, DateTime end, boolean byCreationDate, DocumentFilter filter, ProductId salesPointKey, Integer documentStatusFilter, DocumentSorter sorter) throws DatabaseException;

	TransactionHistory listDocumentsPage(int type, DateTime start, DateTime end, DocumentFilter filter, ProductId salesPointKey, DocumentSorter sorter) throws DatabaseException;

	TransactionHistory listDocumentsByIds(int[] ids) throws DatabaseException;

	CustomerLevels getCustomerLevels();

	RebateDiscounts getRebateDiscounts();

	boolean isDemo();

	boolean isSyncEnabled();

	boolean isLocal();

	void setVerbose(boolean verbose);

	void initialize();

	void close();

	RuleRecord readDocument(ProductId id) throws DatabaseException;

	void changeDocumentPeriod(ProductId key, DateTime transactionDate, DateTime reportDate, boolean internalTransfer) throws DatabaseException;

	void updateDocumentComment(ProductId key, String comment) throws DatabaseException;

	void updateDocumentStatus(ProductId key, int status) throws DatabaseException;

	/**
	 * applyStockChange returns a record and takes a user id and an insert level.
	 * applyStockChangeNote returns a String and takes a document type and an employee name
	 * instead.
	 */
	RuleRecord applyStockChange(ProductId key, ProductId stocktakingId, ProductId userId, RecordList items, int insertLevel) throws DatabaseException;

	String applyStockChangeNote(ProductId key, ProductId stocktakingId, DocumentType docType, RecordList items, String employeeName) throws DatabaseException;

	void unlockDocument(ProductId key) throws DatabaseException;

	void setDocumentNumber(ProductId key, int counterNumber) throws DatabaseException;

	DataProvider createDataProvider();

	TransactionHistory listLastImports(int count) throws DatabaseException;

	ProductId[] listProductIds(ProductId groupKey, boolean includeDeleted, int flags) throws DatabaseException;

	RuleRecord readDeliveryDocumentByNumber(String code) throws DatabaseException;

	RuleRecord acceptStocktake(RuleRecord stocktake, TaskDone taskDone) throws DatabaseException;

	void setDocumentCounter(int type, DateTime date, int counter) throws DatabaseException;

	Formula[] listFormulas() throws DatabaseException;

	RecipeFormula[] listProductFormulas(ProductId productId) throws DatabaseException;

	RuleRecord saveDocumentRecord(RuleRecord documentRecord) throws DatabaseException;

	RuleRecord readRecipeDocument(ProductId id) throws DatabaseException;

	RuleRecord acceptDocument(RuleRecord documentRecord) throws DatabaseException;

	TransactionHistory listContracts() throws DatabaseException;

	TransactionHistory listContractsSince(ProductId companyId, DateTime dt) throws DatabaseException;

	VatRate findVatRateByDate(DateTime dt, ProductId companyId) throws DatabaseException;

	RuleRecord readProductFromSource(ProductSourceKey key) throws DatabaseException;

	/**
	 * recordCount is passed separately from the links array, so the signature lets it differ from
	 * links.length.
	 */
	void saveProductLinks(RuleRecord sourceTable, RuleRecord targetTable, RuleRecord[] links, int recordCount, ProductLink link) throws DatabaseException;
}
