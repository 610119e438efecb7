package pl.com.insoft.pos72db;

/** Nazwy regul konfiguracji dokumentow zapisanych w bazie (tabela ConfigRule, kolumna Name). */
public enum ConfigKey {
	vatInRetailPriceCalculatedFrom, typeOfEnteredPurchaseAmount, retailPriceInItemOnReturnAndDiscrepancy,
	internalReturnDocumentOnPurchasePrice, vatInRetailPriceCalculatedType, analyzeExistsDocumentsOnDiscrepancyAndReturn,
	vatOnDocumentSaleCalculatedFrom
}
