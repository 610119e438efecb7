/*
 * Declares back-office operations over shift changes, shift status and times, cash-box setup and
 * state, payment forms and currencies, saved documents, partial receipts and settlements, and
 * reads of settled shifts, fiscal reports, filtered documents and totals. Period queries take a
 * from and a to DateTime. Summaries, totals and details come back as TransactionHistory, and list
 * lookups as RecordList. Most lookups and saves throw OperationException, while totals, summaries
 * and detail reads throw ServiceException. getShiftStatus, the settings sections, getCache,
 * getRegistrar and close declare no checked exception.
 */
package unnamed;

import java.util.List;

/**
 * Usluga zaplecza: zmiany kasjerow, kasetka, formy platnosci, waluty, dokumenty, rozliczenia,
 * zestawienia i sumy liczone z danych bazy zaplecza.
 */
public interface ShiftService {
	void close();
	CacheProvider getCache();
	Registrar getRegistrar();
	ShiftChange getCashierShiftChange(ProductId operatorId, DateTime shiftDate) throws OperationException;
	RecordList getCashBoxSetup() throws OperationException;
	OperatorInfo getOperator(ProductId aId) throws OperationException;
	PaymentForm getPaymentForm(ProductId aId) throws OperationException;
	ReceiptPayment[] getPaymentForms(ProductId aReceiptId) throws OperationException;
	CurrencyInfo getCurrency(ProductId aId) throws OperationException;
	/**
	 * Returns one ShiftStatus value (OPEN, CLOSED or SETTLED) and declares no checked exception,
	 * unlike ShiftStatusTask.call, which may throw ServiceException.
	 */
	ShiftStatus getShiftStatus(ProductId operatorId);
	/**
	 * Takes a ShiftStatus in addition to the operator and answers with a RecordList.
	 */
	RecordList getCashierShiftStatus(ProductId operatorId, ShiftStatus statusZmiany) throws OperationException;
	DocumentInfo saveDocument() throws OperationException;
	CurrencyInfo[] getCurrencies() throws OperationException;
	PaymentForm[] getPaymentFormList() throws OperationException;
	/**
	 * Answers with a ProductId rather than the saved record, as saveCashierShiftSettlement does.
	 */
	ProductId savePartialReceipt(RuleRecord aReceipt) throws OperationException;
	RuleRecord getShiftTimes(ProductId operatorId) throws OperationException;
	ProductId saveCashierShiftSettlement(SettlementDocument aDocument) throws OperationException;
	SettlementDocument getSettlementDocument(ProductId aDocument) throws OperationException;
	/**
	 * Looks the settlement up by a shift change id instead of the document's own id;
	 * ShiftSettlementDocumentTask works with the same kind of key.
	 */
	SettlementDocument getSettlementDocumentFor(ProductId aShiftChange) throws OperationException;
	RecordList getSettledShifts(ProductId aOp, DateTime aFrom, DateTime aTo) throws OperationException;
	/**
	 * Takes the same operator and period as getSettledShifts, plus a list of ProductId filter
	 * records.
	 */
	RecordList getSettledShiftsFiltered(ProductId aOp, DateTime aFrom, DateTime aTo, List<ProductId> aFilterRecords) throws OperationException;
	RecordList getFiscalReport(ProductId aOp, DateTime aFrom, DateTime aTo) throws OperationException;
	PartialReceiptItems getPartialReceiptItems(ProductId aReceiptId) throws ServiceException;
	RecordList getPartialReceiptList(ProductId aId, DateTime aFrom, DateTime aTo) throws OperationException;
	PartialReceiptDocument getPartialReceiptDocument(ProductId aDocument) throws OperationException;
	RecordList getDocumentsByFilter(ProductId aId, DateTime aFrom, DateTime aTo, String aFilter, boolean aOperatorDocuments) throws ServiceException;
	TransactionHistory getSummaryByOperators(DateTime aFrom, DateTime aTo, List<ProductId> aOperators) throws ServiceException;
	TransactionHistory getSummaryByDocuments(DateTime aFrom, DateTime aTo, List<ProductId> aDocumentTypes) throws ServiceException;
	TransactionHistory getSummaryByPayments(DateTime aFrom, DateTime aTo, List<ProductId> aPayments) throws ServiceException;
	TransactionHistory getSummaryByOperator(DateTime aFrom, DateTime aTo, ProductId aOperatorId) throws ServiceException;
	TransactionHistory getDetailsByOperator(DateTime aFrom, DateTime aTo, ProductId aOperatorId) throws ServiceException;
	TransactionHistory getCurrentTotals() throws ServiceException;
	TransactionHistory getCurrentStatus() throws ServiceException;
	/**
	 * All four getTotals methods share one shape: a list of ids, a TotalsType and a period,
	 * returning a TransactionHistory.
	 */
	TransactionHistory getTotalsForOperators(List<ProductId> aOperators, TotalsType aType, DateTime aFrom, DateTime aTo) throws ServiceException;
	TransactionHistory getTotalsForDocuments(List<ProductId> aDocumentsTypes, TotalsType aType, DateTime aFrom, DateTime aTo) throws ServiceException;
	TransactionHistory getTotalsForPayments(List<ProductId> aPayments, TotalsType aType, DateTime aFrom, DateTime aTo) throws ServiceException;
	TransactionHistory getTotalsByShift(List<ProductId> aOperators, TotalsType aType, DateTime aFrom, DateTime aTo) throws ServiceException;
	TransactionHistory getOperatorTotals(ProductId aType) throws ServiceException;
	TransactionHistory getOperatorDetails(ProductId aType) throws ServiceException;
	DocumentDetails getDocumentDetails(ProductId aId, DocumentDetailsParameters aParameters) throws ServiceException;
	CashBoxState getCashBoxState(ProductId aOperatorId) throws ServiceException;
	CashBoxStatus getCashBoxStatus() throws ServiceException;
	PaymentFormCounter[] getPaymentFormCounters(ProductId aReceiptId) throws OperationException;
	SettingsSection getSaleSettings();
	SettingsSection getReceiptSettings();
	SettingsSection getPrintSettings();
	TransactionHistory getLastShift() throws ServiceException;
	/**
	 * Takes the same operator, start and end that ShiftReportTask carries, and like that task
	 * reports failure as ServiceException.
	 */
	ShiftReport getShiftReport(ProductId aOperatorId, DateTime aStartTime, DateTime aEndTime) throws ServiceException;
}
