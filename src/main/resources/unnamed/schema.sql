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

-- Zaplecze (ShiftServiceClient) i obsluga POS (CashDeskService): czyta zmiany (Shift) i dokumenty
-- kasy (ReceiptDocument); swoje sa waluty, formy platnosci, rozliczenia zmian, odbiory czesciowe,
-- stanowiska, grupy kas i przydzialy asortymentu.
CREATE TABLE IF NOT EXISTS Currency (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Code VARCHAR(10), Name VARCHAR(100),
	Rate DECIMAL(19, 6));
CREATE TABLE IF NOT EXISTS PaymentForm (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100), CurrencyId BIGINT);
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

-- Dokumenty i paragony kasy (PaymentFormService przez SqlReceiptDatabase).
CREATE TABLE IF NOT EXISTS DocumentCounter (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Kind VARCHAR(40), CounterYear INT,
	Counter INT);
CREATE TABLE IF NOT EXISTS ReceiptDocument (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Kind VARCHAR(40), Number VARCHAR(40),
	DocDate TIMESTAMP, UpdateTime TIMESTAMP, Total DECIMAL(15,2), Active BOOLEAN DEFAULT TRUE,
	Cancelled BOOLEAN DEFAULT FALSE, ParentReceiptId BIGINT, LinkedId BIGINT, InvoiceId BIGINT, ShiftId BIGINT,
	SessionId BIGINT, OperatorId BIGINT, Model VARCHAR(40), FiscalNumber VARCHAR(40), KitchenOrderNumber VARCHAR(40),
	OrderStatus INT, EditFlag BOOLEAN DEFAULT FALSE, PrimaryApplicable BOOLEAN, PrimaryReceiptNumber INT,
	PrimaryReportNumber INT, PrimarySuccessful BOOLEAN, PrimaryUniqueNumber VARCHAR(40), SecondaryApplicable BOOLEAN,
	SecondaryReceiptNumber INT, SecondaryReportNumber INT, SecondarySuccessful BOOLEAN,
	SecondaryUniqueNumber VARCHAR(40), ExtPrinterNumber INT);
CREATE TABLE IF NOT EXISTS ReceiptDocument_Items (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT,
	ProductId BIGINT, Barcode VARCHAR(40), Name VARCHAR(100), Quantity DECIMAL(15,3), Price DECIMAL(15,2),
	VatRate VARCHAR(10), Active BOOLEAN DEFAULT TRUE);
CREATE TABLE IF NOT EXISTS ReceiptDocument_Entries (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT,
	ProductId BIGINT, Quantity DECIMAL(15,3), Active BOOLEAN DEFAULT FALSE);
CREATE TABLE IF NOT EXISTS ReceiptDocument_Payments (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT,
	PaymentFormId BIGINT, Amount DECIMAL(15,2));
CREATE TABLE IF NOT EXISTS ReceiptDocument_PaymentHistory (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT,
	PaymentFormId BIGINT, Amount DECIMAL(15,2), ChangeTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS ReturnDocument (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ReceiptId BIGINT, DocDate TIMESTAMP);
CREATE TABLE IF NOT EXISTS ReturnDocument_BaseReceipt (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT,
	DocId BIGINT);
CREATE TABLE IF NOT EXISTS DocumentLink (Id BIGINT AUTO_INCREMENT PRIMARY KEY, RootId BIGINT, LinkedDocId BIGINT,
	DeliveryNumber INT);
CREATE TABLE IF NOT EXISTS DailyReport (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ReportType INT, ReportDate TIMESTAMP);
CREATE TABLE IF NOT EXISTS ItemList (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100));
CREATE TABLE IF NOT EXISTS ItemList_Items (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT, ProductId BIGINT,
	Quantity DECIMAL(15,3));
CREATE TABLE IF NOT EXISTS DrawerOpening (Id BIGINT AUTO_INCREMENT PRIMARY KEY, OpenTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS Bill (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ReceiptId BIGINT, Number INT,
	Active BOOLEAN DEFAULT TRUE);
CREATE TABLE IF NOT EXISTS Bill_Items (Id BIGINT AUTO_INCREMENT PRIMARY KEY, ParentId BIGINT, ProductId BIGINT,
	Name VARCHAR(100), Quantity DECIMAL(15,3), Price DECIMAL(15,2), LinkedId VARCHAR(40), Removed BOOLEAN DEFAULT FALSE,
	UpdateTime TIMESTAMP);
CREATE TABLE IF NOT EXISTS BusinessInfo (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Company BOOLEAN, Name VARCHAR(200),
	Address VARCHAR(200), TaxId VARCHAR(20));
CREATE TABLE IF NOT EXISTS ShopInfo (Id BIGINT AUTO_INCREMENT PRIMARY KEY, RowId INT, ValueId INT,
	InfoValue VARCHAR(200));
CREATE TABLE IF NOT EXISTS FuelTransaction (Id BIGINT AUTO_INCREMENT PRIMARY KEY, TransactionTime TIMESTAMP,
	Nozzle INT, Volume DECIMAL(15,3), Amount DECIMAL(15,2));
CREATE TABLE IF NOT EXISTS DiscountRule (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(100),
	Active BOOLEAN DEFAULT TRUE);
CREATE TABLE IF NOT EXISTS PrintArchive (Id BIGINT AUTO_INCREMENT PRIMARY KEY, DocKind VARCHAR(40),
	DocNumber VARCHAR(40), Content CLOB);
-- Partie towarow (issue 13). Item: towar ze stawka VAT. Lot: partia towaru z dostawy (LotId: id
-- partii, Quantity: na stanie, Reserved: zarezerwowane). LotEntry: ilosc partii przypisana pozycji
-- towaru (ItemId) na dokumencie DocId. Parameter: parametry bazy (Section, Grp, Name -> Val).
CREATE TABLE IF NOT EXISTS Item (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Name VARCHAR(200), VatRate DECIMAL(7, 2));
CREATE TABLE IF NOT EXISTS Lot (Id BIGINT AUTO_INCREMENT PRIMARY KEY, LotId BIGINT NOT NULL, ItemId BIGINT NOT NULL,
	DocNr VARCHAR(50), LotNr VARCHAR(50), ProductionNr VARCHAR(50), Date TIMESTAMP, ExpireDate TIMESTAMP,
	ProductionDate TIMESTAMP, SellPrice DECIMAL(19, 4), PurchasePrice DECIMAL(19, 4), VatRate DECIMAL(7, 2),
	Quantity DECIMAL(19, 4) DEFAULT 0 NOT NULL, Reserved DECIMAL(19, 4) DEFAULT 0 NOT NULL,
	State VARCHAR(20) DEFAULT 'ACTIVE' NOT NULL);
CREATE TABLE IF NOT EXISTS LotEntry (Id BIGINT AUTO_INCREMENT PRIMARY KEY, LotId BIGINT NOT NULL, DocId BIGINT,
	ItemId BIGINT, Quantity DECIMAL(19, 4));
CREATE TABLE IF NOT EXISTS Parameter (Id BIGINT AUTO_INCREMENT PRIMARY KEY, Section VARCHAR(50) NOT NULL,
	Grp VARCHAR(50) NOT NULL, Name VARCHAR(100) NOT NULL, Val VARCHAR(200));
-- "1": partie o innej stawce VAT niz towar wolno dodac do pozycji dokumentu sprzedazy.
MERGE INTO Parameter (Section, Grp, Name, Val) KEY (Section, Grp, Name) VALUES ('', '_pcm', 'pcmparPartieZInnaStawkaDoPozDokSp', '1');
