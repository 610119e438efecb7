-- Schemat lokalnej bazy kasy. Kazda tabela ma klucz Id; lista rekordow podrzednych w polu X tabeli T
-- jest tabela T_X z kolumna ParentId. Kolumny nazywaja sie jak pola rekordow.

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
