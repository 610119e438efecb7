/*
 * Defines the sales, cash, fiscal-report and fuel-dispenser controlled operations as constants.
 * They are built by the private op helper in the same way as ControlledOperations, each from a
 * string that repeats its field name.
 */
package pl.com.insoft.pcpos7.application.main;

import unnamed.ControlledOperation;

/**
 * Katalog operacji kontrolowanych (sprzedaz, kasa, raporty fiskalne, paliwa); kazda stala to jedna operacja.
 */
public final class OperationsCatalog {
	/**
	 * This is one comma-separated declaration, initialized in textual order when the class is
	 * initialized. A name built both here and in another class yields separate objects, because op
	 * creates a new one on every call.
	 */
	public static final ControlledOperation
			cardRefund = op("cardRefund"), cardSale = op("cardSale"), cashierShiftClose = op("cashierShiftClose"),
			cashIn = op("cashIn"), cashChecking = op("cashChecking"), cashOut = op("cashOut"),
			discountItemAnyValue = op("discountItemAnyValue"), discountItemDefinedValue = op("discountItemDefinedValue"), discountReceiptAnyValue = op("discountReceiptAnyValue"),
			discountReceiptDefinedValue = op("discountReceiptDefinedValue"), fiscalDailyReport = op("fiscalDailyReport"), fiscalPeriodReport = op("fiscalPeriodReport"),
			itemPriceChange = op("itemPriceChange"), itemValueChange = op("itemValueChange"), openDrawerAuthorisation = op("openDrawerAuthorisation"),
			openDrawerOnReceiptFinish = op("openDrawerOnReceiptFinish"), programExit = op("programExit"), receiptCancel = op("receiptCancel"),
			sales = op("sales"), stornoAnyItem = op("stornoAnyItem"), stornoLastItem = op("stornoLastItem"),
			inventory = op("inventory"), databaseReports = op("databaseReports"), receiptRefund = op("receiptRefund"),
			receiptInvoice = op("receiptInvoice"), customerEdit = op("customerEdit"), customerDelete = op("customerDelete"),
			reprintShiftReport = op("reprintShiftReport"), petrolFreeDispenser = op("petrolFreeDispenser"), petrolForceUnlockDispenser = op("petrolForceUnlockDispenser"),
			petrolForceLockReadyDispenser = op("petrolForceLockReadyDispenser"), petrolForceLockWorkingDispenser = op("petrolForceLockWorkingDispenser"), petrolChangeDayNightMode = op("petrolChangeDayNightMode"),
			petrolPricesProgramming = op("petrolPricesProgramming"), changeDateOnInvoice = op("changeDateOnInvoice"), customerAdd = op("customerAdd");

	/**
	 * Creates a fresh ControlledOperation from the unchanged name, with no caching or validation.
	 */
	private static ControlledOperation op(String name) {
		return new ControlledOperation(name);
	}
}
