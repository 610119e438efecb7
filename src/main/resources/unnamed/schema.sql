-- Schemat lokalnej bazy kasy. Kazda tabela ma klucz Id; lista rekordow podrzednych w polu X tabeli T
-- jest tabela T_X z kolumna ParentId. Kolumny nazywaja sie jak pola rekordow.

-- Dokumenty (issue 6): reguly konfiguracji, teksty fiskalne rodzajow dokumentow, ustawienia
-- wydruku, katalogi cen, NIP klientow, zapisane dokumenty dostaw z pozycjami.
CREATE TABLE IF NOT EXISTS ConfigRule (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100) NOT NULL, "value" VARCHAR(100));
CREATE TABLE IF NOT EXISTS DocumentText (Id BIGINT AUTO_INCREMENT PRIMARY KEY, DocumentType VARCHAR(40) NOT NULL, Text VARCHAR(200));
CREATE TABLE IF NOT EXISTS PrintSettings (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Printer VARCHAR(100));
CREATE TABLE IF NOT EXISTS Catalog (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100), IsCurrent BOOLEAN DEFAULT FALSE);
CREATE TABLE IF NOT EXISTS Customer (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Code VARCHAR(40), Branch VARCHAR(40), Nip VARCHAR(20));
CREATE TABLE IF NOT EXISTS DeliveryDocument (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Code INT, Kind INT, ProductId BIGINT,
	CustomerIdentifier VARCHAR(80), CustomerNip VARCHAR(20));
CREATE TABLE IF NOT EXISTS DeliveryDocument_DocItems (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT, ProductId BIGINT,
	Quantity DECIMAL(15, 3), IsSourcePurchaseValueBrutto BOOLEAN, IsSourceRetailValueBrutto BOOLEAN);

-- Usluga kasjerow: operatorzy i ich profile, zmiany z ruchami kasetki (Type 0: kwota na otwarcie,
-- 1: kwota przy zamknieciu), operacje autoryzowane, zdarzenia RCP.
CREATE TABLE IF NOT EXISTS OperatorProfile (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100));
CREATE TABLE IF NOT EXISTS Operator (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100), Code VARCHAR(40),
	Password VARCHAR(40), ProfileId BIGINT);
CREATE TABLE IF NOT EXISTS Shift (Id BIGINT AUTO_INCREMENT PRIMARY KEY, OperatorId BIGINT, CashRegId BIGINT,
	ShiftStart TIMESTAMP, ShiftStop TIMESTAMP, LoggedIn BOOLEAN DEFAULT FALSE, Emergency BOOLEAN DEFAULT FALSE);
CREATE TABLE IF NOT EXISTS Shift_CashBox (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT, Type INT,
	CurrencyId BIGINT, PaymentFormId BIGINT, Amount DECIMAL(15, 2), Correction BOOLEAN DEFAULT FALSE,
	OperationDate TIMESTAMP);
CREATE TABLE IF NOT EXISTS AuthorizationOperation (Id BIGINT AUTO_INCREMENT PRIMARY KEY, OperationType VARCHAR(60),
	CashierId BIGINT, ConfirmMessage VARCHAR(255), OperationDate TIMESTAMP);
CREATE TABLE IF NOT EXISTS RcpEvent (Id BIGINT AUTO_INCREMENT PRIMARY KEY, CashierId BIGINT, CheckIn BOOLEAN,
	EventDate TIMESTAMP);

-- Zaplecze (ShiftServiceClient) i obsluga POS (CashDeskService), obok operatorow i zmian (Shift)
-- uslugi kasjerow: waluty, formy platnosci, dokumenty kas z platnosciami, rozliczenia zmian, odbiory czesciowe,
-- stanowiska, grupy kas i przydzialy asortymentu. Zestawienia i sumy licza zapytania z tych wierszy.
CREATE TABLE IF NOT EXISTS Currency (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Code VARCHAR(10), Name VARCHAR(100),
	Rate DECIMAL(19, 6));
CREATE TABLE IF NOT EXISTS PaymentForm (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100), CurrencyId BIGINT);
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
