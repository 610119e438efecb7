package pl.com.insoft.pcpos7.application.main;

import unnamed.DataAccessException;
import unnamed.DocumentType;
import unnamed.PrintSettings;
import unnamed.RuleRecord;

/** Uslugi aplikacji kasy nad baza: ustawienia wydruku, teksty dokumentow, NIP klienta, katalogi. */
public interface PosServices {
	PrintSettings getPrintSettings() throws DataAccessException;

	/** Rekord z lista "Texts": teksty fiskalne dokumentu danego rodzaju. */
	RuleRecord getRuleRecord(DocumentType type) throws DataAccessException;

	/** NIP klienta o danym kodzie i oddziale albo null. */
	String getCustomerNip(String code, String branch) throws DataAccessException;

	Catalogs getCatalogs();
}
