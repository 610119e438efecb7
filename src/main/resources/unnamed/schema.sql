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
