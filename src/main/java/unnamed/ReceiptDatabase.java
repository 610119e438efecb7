/*
 * Declares every operation that the register's local document store offers: document counters and
 * numbering, saving and cancelling receipts, payment forms, frozen bills, reports and lookups. All
 * operations except addPaymentFormListener, isAvailable and isActive declare DatabaseException, so
 * callers must handle a failure path on every other call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import pl.com.insoft.pos72db.Pos72ReceiptDescription;
import pl.com.insoft.pos72db.ReceiptDescriptionSet;

/**
 * Lokalna baza dokumentow kasy, na ktorej pracuje PaymentFormService: operacje wywolywane wprost
 * i przez zadania. Implementacja: SqlReceiptDatabase.
 */
public interface ReceiptDatabase {
	/**
	 * Registers a listener for payment-form events. It declares no checked exception.
	 */
	void addPaymentFormListener(PaymentFormListener listener);

	/**
	 * The read and increment counter methods take the same kind, year format and date. Only the
	 * increment also takes a month format.
	 */
	int readDocumentCounter(DocumentKind kind, int yearFormat, DateTime date) throws DatabaseException;

	void incrementDocumentCounter(DocumentKind kind, int yearFormat, DateTime date, int monthFormat) throws DatabaseException;

	/**
	 * Overloaded with a ProductId variant. This one looks the record up by a String key.
	 */
	RuleRecord readPaymentFormRecord(String id) throws DatabaseException;

	void saveLinkedDocument(ProductId root, ProductId parent, int deliveryNumber) throws DatabaseException;

	/**
	 * Availability is asked per DataKind and, like isActive, has no checked failure.
	 */
	boolean isAvailable(DataKind kind);

	void removeFrozenBill(ProductId id) throws DatabaseException;

	boolean isActive();

	/**
	 * This overload takes a shift and a String kind and returns a plain List. The int-keyed
	 * overload returns a ReceiptDescriptionSet instead.
	 */
	List<Pos72ReceiptDescription> readReceiptDescriptions(int shiftId, String kind) throws DatabaseException;

	void deletePaymentForm(ProductId id) throws DatabaseException;
	/**
	 * Takes both year and month formats, the same pair used by the counter methods, and returns
	 * the number as a String.
	 */
	String createDocumentNumber(DocumentKind kind, DateTime issueDate, int yearFormat, int monthFormat) throws DatabaseException;
	RuleRecord readPaymentFormRecord(ProductId id) throws DatabaseException;
	RuleRecord saveDocument(Request record) throws DatabaseException;
	void activateReceiptItems(ReceiptLine first, ReceiptLine second, ArrayList<RecipeEntry> entries) throws DatabaseException;
	RuleRecord saveReceiptDocument(RuleRecord record) throws DatabaseException;
	/**
	 * The parent receipt id here is a plain int rather than a ProductId. removeItems is a separate
	 * flag.
	 */
	RuleRecord saveCancelledDocument(RuleRecord record, int parentReceiptId, FiscalizationData fiscalization, boolean removeItems) throws DatabaseException;
	void updateReceiptPayments(PaymentList payments, ProductId id) throws DatabaseException;
	DateTime readLastDailyReportDate(int type) throws DatabaseException;
	int countPaymentHistoryEntries(ProductId id) throws DatabaseException;
	DateTime readReceiptCreationDate(ProductId id) throws DatabaseException;
	RuleRecord saveReleaseDocument(RuleRecord record, RuleRecord payIn, DocumentKind kind) throws DatabaseException;
	void cancelReceipt(ProductId id) throws DatabaseException;
	RuleRecord savePaymentForm(RuleRecord record) throws DatabaseException;
	void saveReceiptPrintInfo(ProductId id, Request printInfo) throws DatabaseException;
	int readSystemReceiptNumber() throws DatabaseException;
	RuleRecord saveItemListResult(RuleRecord record) throws DatabaseException;
	RuleRecord readItemList() throws DatabaseException;
	void saveItemList(RuleRecord record) throws DatabaseException;
	void saveDrawerOpening() throws DatabaseException;
	RuleRecord saveDocumentRecord(RuleRecord record) throws DatabaseException;
	RuleRecord readLastDocument() throws DatabaseException;
	RuleRecord freezeBillRecord(RuleRecord record) throws DatabaseException;
	void deactivateFrozenBill(ProductId id) throws DatabaseException;
	/**
	 * setMaxId is a caller-chosen flag. The frozen bill comes back as a record.
	 */
	RuleRecord freezeBill(ProductId id, boolean setMaxId) throws DatabaseException;
	void updateFrozenBillItem(RuleRecord item) throws DatabaseException;
	RuleRecord saveBillRecord(RuleRecord record) throws DatabaseException;
	boolean readDocumentFlag() throws DatabaseException;
	RuleRecord readBusinessInfo(boolean company) throws DatabaseException;
	String readShopInfoValue(int rowId, int valueId) throws DatabaseException;
	void saveCompanyInfo(RuleRecord info) throws DatabaseException;
	RecordSet readDocumentList(DocumentKind kind, DateTime from, DateTime to, ProductId productId) throws DatabaseException;
	RuleRecord readReceipt(ProductId id, boolean withItems) throws DatabaseException;
	/**
	 * Returns a ProductId chosen by an amount and an index.
	 */
	ProductId readLastReceiptId(int amount, int index) throws DatabaseException;
	RuleRecord readReceiptByIndex(int typeId, int index) throws DatabaseException;
	RuleRecord readDocument(DocumentKind kind) throws DatabaseException;
	RecordSet readReceiptsByType(DocumentKind kind, boolean ascending, String[] barcodes) throws DatabaseException;
	RuleRecord saveReturnReceipt(RuleRecord receipt) throws DatabaseException;
	RecordSet readInvoiceDocuments(DocumentKind kind, DateTime from, DateTime to) throws DatabaseException;
	RecordSet readReceiptListByFilter(String model, Points shiftId) throws DatabaseException;
	Pos72ReceiptDescription readReceiptDescription(int shiftId, int kindId, int documentId) throws DatabaseException;
	ReceiptDescriptionSet readReceiptDescriptions(int kindId, int firstId, int count, int shiftId) throws DatabaseException;
	ArrayList<RecipeEntry> saveRecipe(RuleRecord recipe, DocumentKind kind) throws DatabaseException;
	RuleRecord saveReturnDocument(RuleRecord document) throws DatabaseException;
	RuleRecord readReturnDocument(ProductId receiptId) throws DatabaseException;
	/**
	 * The three activation methods each return Points, taking a level, items or a session
	 * alongside the ids.
	 */
	Points activateReceiptSession(Points level, ProductId sessionId) throws DatabaseException;
	Points activateReceipt(ProductId docId, Points level, ProductId shiftId) throws DatabaseException;
	Points activateReceiptWithItems(ProductId docId, RuleRecord items, ProductId sessionId) throws DatabaseException;
	void saveKitchenOrderNumber(ProductId orderId, String batchNumber) throws DatabaseException;
	void markDocumentUpdated(ProductId id) throws DatabaseException;
	RecordSet readFuelTransactions(DateTime from, DateTime to) throws DatabaseException;
	/**
	 * price is a boxed Integer, so a caller can pass null. category is a ReceiptCategory holding a
	 * DocumentKind.
	 */
	RecordSet searchReceipts(int[] ids, DateTime from, DateTime to, SearchMode mode, ProductId productId, Integer price, ReceiptCategory category) throws DatabaseException;
	RecordSet readLinkedItems(String linkedId) throws DatabaseException;
	RuleRecord readBillItem(int receiptId, int receiptNumber, int id) throws DatabaseException;
	/**
	 * Takes the time of the last check and a remove flag alongside the document id.
	 */
	RuleRecord readBillItems(ProductId docId, DateTime lastCheck, boolean remove) throws DatabaseException;
	DateTime readLastFiscalReportDate() throws DatabaseException;
	/**
	 * Takes a last report date of the same type that readLastFiscalReportDate returns, and yields
	 * a list of report entries.
	 */
	ArrayList<FiscalReportEntry> calculateFiscalReport(DateTime lastReportDate) throws DatabaseException;
	void deactivateDiscountRules() throws DatabaseException;
	RuleRecord readCashMovement(ProductId id, DocumentKind kind) throws DatabaseException;
	DateTime readLastUpdateTime(ProductId id) throws DatabaseException;
	void changeOrderStatus(ProductId id, int statusId) throws DatabaseException;
	void clearEditFlag(ProductId id) throws DatabaseException;
	boolean readEditFlag(ProductId id) throws DatabaseException;
	/**
	 * The range is given by an int first id and a ProductId last id, checked against a cut-off
	 * date.
	 */
	boolean checkDocumentsBeforeDate(int firstId, ProductId lastId, DateTime before) throws DatabaseException;
}
