-- Schemat lokalnej bazy kasy. Kazda tabela ma klucz Id; lista rekordow podrzednych w polu X tabeli T
-- jest tabela T_X z kolumna ParentId. Kolumny nazywaja sie jak pola rekordow.

-- Zaplecze (ShiftServiceClient) i obsluga POS (CashDeskService): operatorzy, waluty, formy
-- platnosci, zmiany kasjerow, dokumenty kas z platnosciami, rozliczenia zmian, odbiory czesciowe,
-- stanowiska, grupy kas i przydzialy asortymentu. Zestawienia i sumy licza zapytania z tych wierszy.
CREATE TABLE IF NOT EXISTS Operator (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Code VARCHAR(40), Name VARCHAR(200));
CREATE TABLE IF NOT EXISTS Currency (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Code VARCHAR(10), Name VARCHAR(100),
	Rate DECIMAL(19, 6));
CREATE TABLE IF NOT EXISTS PaymentForm (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100), CurrencyId BIGINT);
CREATE TABLE IF NOT EXISTS ShiftChange (Id BIGINT AUTO_INCREMENT PRIMARY KEY, OperatorId BIGINT, PosId BIGINT,
	ShiftStart TIMESTAMP, ShiftEnd TIMESTAMP);
CREATE TABLE IF NOT EXISTS Document (Id BIGINT AUTO_INCREMENT PRIMARY KEY, DocumentType BIGINT, Number VARCHAR(40),
	OperatorId BIGINT, ShiftId BIGINT, PosId BIGINT, DocDate TIMESTAMP, Total DECIMAL(19, 2),
	Fiscal BOOLEAN DEFAULT FALSE, Description VARCHAR(400));
CREATE TABLE IF NOT EXISTS Document_Payments (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT,
	PaymentFormId BIGINT, CurrencyId BIGINT, Amount DECIMAL(19, 2));
CREATE TABLE IF NOT EXISTS Settlement (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ShiftId BIGINT, OperatorId BIGINT,
	DocDate TIMESTAMP, Total DECIMAL(19, 2));
CREATE TABLE IF NOT EXISTS Settlement_Payments (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT,
	PaymentFormId BIGINT, Amount DECIMAL(19, 2));
CREATE TABLE IF NOT EXISTS PartialReceipt (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ReceiptId BIGINT,
	OperatorId BIGINT, DocDate TIMESTAMP);
CREATE TABLE IF NOT EXISTS PartialReceipt_Items (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT,
	ProductId BIGINT, Quantity DECIMAL(19, 3));
CREATE TABLE IF NOT EXISTS PosGroup (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100),
	Active BOOLEAN DEFAULT TRUE);
CREATE TABLE IF NOT EXISTS PosStation (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100), Number INT UNIQUE,
	PosGroupId BIGINT, Active BOOLEAN DEFAULT TRUE);
CREATE TABLE IF NOT EXISTS PosAssignment (Id BIGINT AUTO_INCREMENT PRIMARY KEY, PosId BIGINT, ProductId BIGINT,
	UNIQUE (PosId, ProductId));
