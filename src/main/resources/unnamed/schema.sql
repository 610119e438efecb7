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
