-- Schemat lokalnej bazy kasy. Kazda tabela ma klucz Id; lista rekordow podrzednych w polu X tabeli T
-- jest tabela T_X z kolumna ParentId. Kolumny nazywaja sie jak pola rekordow.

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
