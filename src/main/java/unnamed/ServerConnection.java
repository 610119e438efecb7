package unnamed;

import java.util.List;

/**
 * Polaczenie z baza zaplecza: operacje zadan ShiftServiceClient, sekcje ustawien i (jako
 * PosRepository) operacje obslugi POS.
 */
public interface ServerConnection extends PosRepository {
	void close();

	SettingsSection getSaleSettings();

	SettingsSection getReceiptSettings();

	SettingsSection getPrintSettings();

	/** Zmiana kasjera obejmujaca podana chwile. */
	ShiftChange readShiftChange(ProductId operatorId, DateTime shiftDate) throws ServiceException;

	/** Dane kasetki: formy platnosci z ich walutami. */
	RecordList readCashBoxSetup() throws ServiceException;

	/** Rekord operatora. */
	RuleRecord readOperator(ProductId operatorId) throws ServiceException;

	/** Rekord formy platnosci. */
	RuleRecord readPaymentForm(ProductId paymentFormId) throws ServiceException;

	/** Platnosci paragonu. */
	ReceiptPayment[] readReceiptPayments(ProductId receiptId) throws ServiceException;

	/** Rekord waluty. */
	RuleRecord readCurrency(ProductId currencyId) throws ServiceException;

	/** Status ostatniej zmiany operatora. */
	ShiftStatus readShiftStatus(ProductId operatorId) throws ServiceException;

	/** Zmiany operatora o podanym statusie. */
	RecordList readCashierShifts(ProductId operatorId, ShiftStatus status) throws ServiceException;

	/** Lista walut. */
	CurrencyInfo[] readCurrencies() throws ServiceException;

	/** Lista form platnosci. */
	PaymentForm[] readPaymentForms() throws ServiceException;

	/** Zapis dokumentu odbioru czesciowego. */
	ProductId savePartialReceipt(RuleRecord receipt) throws ServiceException;

	/** Poczatek i koniec ostatniej zmiany operatora. */
	RuleRecord readShiftTimes(ProductId operatorId) throws ServiceException;

	/** Zapis rozliczenia zmiany kasjera. */
	ProductId saveSettlement(SettlementDocument document) throws ServiceException;

	/** Dokument rozliczenia zmiany. */
	SettlementDocument readSettlement(ProductId documentId) throws ServiceException;

	/** Dokument rozliczenia danej zmiany. */
	SettlementDocument readShiftSettlement(ProductId shiftChangeId) throws ServiceException;

	/** Raport fiskalny operatora: sumy dokumentow fiskalnych wedlug dni. */
	RecordList readFiscalReport(ProductId operatorId, DateTime from, DateTime to) throws ServiceException;

	/** Pozycje paragonu odebrane czesciowo. */
	PartialReceiptItems readPartialReceiptItems(ProductId receiptId) throws ServiceException;

	/** Dokumenty odbioru czesciowego paragonu z okresu. */
	RecordList readPartialReceipts(ProductId receiptId, DateTime from, DateTime to) throws ServiceException;

	/** Dokument odbioru czesciowego. */
	PartialReceiptDocument readPartialReceipt(ProductId documentId) throws ServiceException;

	/** Dokumenty operatora albo kasy z okresu, wedlug tekstu. */
	RecordList readDocuments(ProductId id, DateTime from, DateTime to, String filter, boolean operatorDocuments) throws ServiceException;

	/** Zestawienie wedlug operatorow. */
	TransactionHistory summaryByOperators(DateTime from, DateTime to, List<ProductId> operators) throws ServiceException;

	/** Zestawienie wedlug rodzajow dokumentow. */
	TransactionHistory summaryByDocuments(DateTime from, DateTime to, List<ProductId> documentTypes) throws ServiceException;

	/** Zestawienie wedlug form platnosci. */
	TransactionHistory summaryByPayments(DateTime from, DateTime to, List<ProductId> paymentForms) throws ServiceException;

	/** Zestawienie operatora wedlug rodzajow dokumentow. */
	TransactionHistory summaryByOperator(DateTime from, DateTime to, ProductId operatorId) throws ServiceException;

	/** Dokumenty operatora z okresu. */
	TransactionHistory detailsByOperator(DateTime from, DateTime to, ProductId operatorId) throws ServiceException;

	/** Sumy otwartych zmian wedlug operatorow. */
	TransactionHistory currentTotals() throws ServiceException;

	/** Otwarte zmiany z liczba i suma dokumentow. */
	TransactionHistory currentStatus() throws ServiceException;

	/** Sumy wedlug operatorow. */
	TransactionHistory totalsForOperators(List<ProductId> operators, TotalsType type, DateTime from, DateTime to) throws ServiceException;

	/** Sumy wedlug rodzajow dokumentow. */
	TransactionHistory totalsForDocuments(List<ProductId> documentTypes, TotalsType type, DateTime from, DateTime to) throws ServiceException;

	/** Sumy wedlug form platnosci. */
	TransactionHistory totalsForPayments(List<ProductId> paymentForms, TotalsType type, DateTime from, DateTime to) throws ServiceException;

	/** Sumy wedlug zmian operatorow. */
	TransactionHistory totalsByShift(List<ProductId> operators, TotalsType type, DateTime from, DateTime to) throws ServiceException;

	/** Sumy operatorow dla rodzaju dokumentu. */
	TransactionHistory operatorTotals(ProductId documentType) throws ServiceException;

	/** Sumy operatorow wedlug form platnosci dla rodzaju dokumentu. */
	TransactionHistory operatorDetails(ProductId documentType) throws ServiceException;

	/** Szczegoly dokumentu. */
	DocumentDetails readDocumentDetails(ProductId documentId, DocumentDetailsParameters parameters) throws ServiceException;

	/** Stan kasetek otwartych zmian. */
	CashBoxStatus readCashBoxStatus() throws ServiceException;

	/** Liczniki form platnosci paragonu. */
	PaymentFormCounter[] readPaymentFormCounters(ProductId receiptId) throws ServiceException;

	/** Najnowsza rozliczona zmiana. */
	TransactionHistory readLastShift() throws ServiceException;

	/** Raport zmiany operatora za okres. */
	ShiftReport readShiftReport(ProductId operatorId, DateTime start, DateTime end) throws ServiceException;

	/** Zapisuje nowy dokument; zwraca jego rekord (Id, DocDate). */
	RuleRecord saveDocument() throws ServiceException;

	/** Rozliczone zmiany operatora z okresu; filter (gdy nie null) ogranicza je do podanych zmian. */
	RecordList readSettledShifts(ProductId operatorId, DateTime from, DateTime to, List<ProductId> filter)
			throws ServiceException;

	/** Kasetka otwartej zmiany operatora: kwoty wedlug form platnosci. */
	CashBoxState readCashBoxState(ProductId operatorId) throws ServiceException;
}
