/*
 * Defines the back-office controlled operations as named constants, each a ControlledOperation
 * built once, when the class is first initialized. Every field is created by the private helper
 * op, which passes a name string straight to the ControlledOperation constructor. In the
 * declarations shown, that string repeats the field's own name, so a field and its name string
 * refer to the same operation label. The class keeps no other state, and the fields cannot be
 * reassigned because they are static and final.
 */
package pl.com.insoft.pcpos7.application.main;

import unnamed.ControlledOperation;

/**
 * Operacje kontrolowane modulow zaplecza (dokumenty, sejf, raporty, samoobsluga); kazda stala to jedna operacja.
 */
public final class ControlledOperations {
	/**
	 * All constants sit in one declaration statement. The entries are separated by commas and
	 * closed by the single semicolon after the last entry, so a new operation goes in as another
	 * name = op("name") entry inside that list. Java initializes the entries in textual order,
	 * left to right and top to bottom, during class initialization. If the ControlledOperation
	 * constructor threw for any entry, class initialization would fail and none of the constants
	 * could be used. Each read of a field returns the same object for as long as the class stays
	 * loaded.
	 */
	public static final ControlledOperation
			addItemsOutsideSupplyOnInternalDelivery = op("addItemsOutsideSupplyOnInternalDelivery"), addItemsOutsideSupplyOnExternalDelivery = op("addItemsOutsideSupplyOnExternalDelivery"), breakOperation = op("breakOperation"),
			cashierShiftCloseWithFrozenReceipt = op("cashierShiftCloseWithFrozenReceipt"), changeCustomerInvoiceVAT = op("changeCustomerInvoiceVAT"), changeCustomerInvoiceVATNew = op("changeCustomerInvoiceVATNew"),
			changeCustomerOnWZ = op("changeCustomerOnWZ"), changeCustomerOnWZPetrol = op("changeCustomerOnWZPetrol"), changeRefuelingInformationOnWZPetrol = op("changeRefuelingInformationOnWZPetrol"),
			changeRefuelingInformationOnInvoiceVat = op("changeRefuelingInformationOnInvoiceVat"), changePaymentMethodForAnyReceipt = op("changePaymentMethodForAnyReceipt"), changePaymentMethodForLastReceipt = op("changePaymentMethodForLastReceipt"),
			changeTaxPayerForReceiptInvoice = op("changeTaxPayerForReceiptInvoice"), changeTaxPayerForInvoiceVAT = op("changeTaxPayerForInvoiceVAT"), closeSafe = op("closeSafe"),
			configurationButtonOnPanel = op("configurationButtonOnPanel"), contractList = op("contractList"), customerCardAdd = op("customerCardAdd"),
			customerPercentDiscount = op("customerPercentDiscount"), disabledRuleOnPCM = op("disabledRuleOnPCM"), editOrderFromCustomerStatus = op("editOrderFromCustomerStatus"),
			editPriceFieldPackageRotation = op("editPriceFieldPackageRotation"), editPriceFieldProductShiftDocument = op("editPriceFieldProductShiftDocument"), editPriceFieldsOnExternalDelivery = op("editPriceFieldsOnExternalDelivery"),
			editPriceFieldWydanieZewnetrzne = op("editPriceFieldWydanieZewnetrzne"), editPriceFieldZamowienieZewnetrzne = op("editPriceFieldZamowienieZewnetrzne"), editReclamationState = op("editReclamationState"),
			exportDataCataloguer = op("exportDataCataloguer"), externalDeliveryContractedPriceChange = op("externalDeliveryContractedPriceChange"), externalDeliveryCorrection = op("externalDeliveryCorrection"),
			externalDeliveryCorrectionAcceptiation = op("externalDeliveryCorrectionAcceptiation"), externalDeliveryCorrectionList = op("externalDeliveryCorrectionList"), externalDeliveryList = op("externalDeliveryList"),
			externalDeliveryProductOutOfContract = op("externalDeliveryProductOutOfContract"), externalOrderContractedPriceChange = op("externalOrderContractedPriceChange"), externalOrderProductOutOfContract = op("externalOrderProductOutOfContract"),
			forceReloadInventories = op("forceReloadInventories"), formulaDeliveryList = op("formulaDeliveryList"), informNewExternalDelivery = op("informNewExternalDelivery"),
			generateCouponPcl = op("generateCouponPcl"), globBoxOwnPackage = op("globBoxOwnPackage"), globBoxPackageForCustomer = op("globBoxPackageForCustomer"),
			globBoxPackageWithLabel = op("globBoxPackageWithLabel"), globBoxCheckPackageStatus = op("globBoxCheckPackageStatus"), globBoxPackageList = op("globBoxPackageList"),
			informNewInternalDelivery = op("informNewInternalDelivery"), internalDeliveryCorrection = op("internalDeliveryCorrection"), internalDeliveryCorrectionList = op("internalDeliveryCorrectionList"),
			internalDeliveryList = op("internalDeliveryList"), internalIssueList = op("internalIssueList"), internalOrderAcceptation = op("internalOrderAcceptation"),
			internalOrderList = op("internalOrderList"), inventoryAcceptation = op("inventoryAcceptation"), inventoryAnalise = op("inventoryAnalise"),
			inventoryList = op("inventoryList"), invoiceForReceipt = op("invoiceForReceipt"), itemQuantityChange = op("itemQuantityChange"),
			itemZeroValueOnReceiptAllowed = op("itemZeroValueOnReceiptAllowed"), kasowaniePoprzezKodKreskowy = op("kasowaniePoprzezKodKreskowy"), labelScales = op("labelScales"),
			listaFakturDoParagonow = op("listaFakturDoParagonow"), listaFakturDoZwrotow = op("listaFakturDoZwrotow"), listaFakturVAT = op("listaFakturVAT"),
			listaParagonow = op("listaParagonow"), listaPw = op("listaPw"), listaRw = op("listaRw"),
			listaRaportowDobowych = op("listaRaportowDobowych"), listaRwParagonowych = op("listaRwParagonowych"), listaWz = op("listaWz"),
			listaWzParagonowych = op("listaWzParagonowych"), listaZbiorczaDokumentow = op("listaZbiorczaDokumentow"), listaZwrotowDoParagonow = op("listaZwrotowDoParagonow"),
			listaWplatWyplat = op("listaWplatWyplat"), markupItemAnyValue = op("markupItemAnyValue"), markupItemDefinedValue = op("markupItemDefinedValue"),
			markupReceiptAnyValue = op("markupReceiptAnyValue"), markupReceiptDefinedValue = op("markupReceiptDefinedValue"), minimarketTab = op("minimarketTab"),
			moveOtherOperatorsReceipts = op("moveOtherOperatorsReceipts"), mPlatformRuleList = op("mPlatformRuleList"), newExternalDelivery = op("newExternalDelivery"),
			newExternalDeliveryCorrection = op("newExternalDeliveryCorrection"), newFormulaDelivery = op("newFormulaDelivery"), newInternalDelivery = op("newInternalDelivery"),
			newInternalIssue = op("newInternalIssue"), newInternalOrder = op("newInternalOrder"), newInventory = op("newInventory"),
			newObrotOpakowaniami = op("newObrotOpakowaniami"), newPrzesuniecieTowarowPrzecenionych = op("newPrzesuniecieTowarowPrzecenionych"), newReclamation = op("newReclamation"),
			newWaste = op("newWaste"), newWydanieZewnetrzne = op("newWydanieZewnetrzne"), newZamowienieZewnetrzne = op("newZamowienieZewnetrzne"),
			newZwrotDoDostawcy = op("newZwrotDoDostawcy"), newZwrotDoDostawyWewnetrznej = op("newZwrotDoDostawyWewnetrznej"), nonChronologicalExternalDeliveryAcceptiation = op("nonChronologicalExternalDeliveryAcceptiation"),
			nonChronologicalInternalDeliveryAcceptiation = op("nonChronologicalInternalDeliveryAcceptiation"), notifyPendingDocument = op("notifyPendingDocument"), obrotOpakowanimiList = op("obrotOpakowanimiList"),
			openSafe = op("openSafe"), operator = op("operator"), orderFromCustomerList = op("orderFromCustomerList"),
			panelsChangeDesign = op("panelsChangeDesign"), pclRuleList = op("pclRuleList"), pclIdentifactionCustomerByPhoneNumber = op("pclIdentifactionCustomerByPhoneNumber"),
			petrolSaveDocumentSS = op("petrolSaveDocumentSS"), pricePlanList = op("pricePlanList"), productDelete = op("productDelete"),
			printPreliminaryBill = op("printPreliminaryBill"), printPriceFieldFormulaDelivery = op("printPriceFieldFormulaDelivery"), printPriceFieldInternalDelivery = op("printPriceFieldInternalDelivery"),
			printPriceFieldInternalIssue = op("printPriceFieldInternalIssue"), printPriceFieldInternalOrder = op("printPriceFieldInternalOrder"), printPriceFieldInventory = op("printPriceFieldInventory"),
			printPriceFieldOrderFromCustomer = op("printPriceFieldOrderFromCustomer"), printPriceFieldPackageRotation = op("printPriceFieldPackageRotation"), printPriceFieldProductShiftDocument = op("printPriceFieldProductShiftDocument"),
			printPriceFieldsOnExternalDelivery = op("printPriceFieldsOnExternalDelivery"), printPriceFieldWaste = op("printPriceFieldWaste"), printPriceFieldWydanieZewnetrzne = op("printPriceFieldWydanieZewnetrzne"),
			printPriceFieldZamowienieZewnetrzne = op("printPriceFieldZamowienieZewnetrzne"), przesuniecieTowarowPrzecenionychList = op("przesuniecieTowarowPrzecenionychList"), quantityOfProductInStoreReaport = op("quantityOfProductInStoreReaport"),
			reaportTab = op("reaportTab"), receiptWeight = op("receiptWeight"), reclamationList = op("reclamationList"),
			reclamationAcceptList = op("reclamationAcceptList"), reduceQuantitySentToKitchenItem = op("reduceQuantitySentToKitchenItem"), reportCashHour = op("reportCashHour"),
			reportProductHistory = op("reportProductHistory"), reportProductDiscountedByRulePCL = op("reportProductDiscountedByRulePCL"), reportProductDiscountedByRuleMpl = op("reportProductDiscountedByRuleMpl"),
			reportStatisticCashiers = op("reportStatisticCashiers"), safeAcceptation = op("safeAcceptation"), safeCheckOut = op("safeCheckOut"),
			safeInventory = op("safeInventory"), safeOperationHistory = op("safeOperationHistory"), safePayIn = op("safePayIn"),
			safePayOut = op("safePayOut"), safeRelease = op("safeRelease"), saleFuelOutsideDispenser = op("saleFuelOutsideDispenser"),
			selfServiceServiceButtons = op("selfServiceServiceButtons"), selfServiceSaleConcessionProduct = op("selfServiceSaleConcessionProduct"), selfServiceTurnOnOffWorkMode = op("selfServiceTurnOnOffWorkMode"),
			selfServiceTurnOffBlockadeMaxUniqueProduct = op("selfServiceTurnOffBlockadeMaxUniqueProduct"), sellReaport = op("sellReaport"), setPriceLevel = op("setPriceLevel"),
			showLotViewer = op("showLotViewer"), showLotViewerFromProductList = op("showLotViewerFromProductList"), showFrozenReceiptsFromOtherOperators = op("showFrozenReceiptsFromOtherOperators"),
			showMenuButton = op("showMenuButton"), showMPlatformRuleOnReceipt = op("showMPlatformRuleOnReceipt"), showPCLoyaltyActivateRule = op("showPCLoyaltyActivateRule"),
			showPriceFieldFormulaDelivery = op("showPriceFieldFormulaDelivery"), showPriceFieldInternalIssue = op("showPriceFieldInternalIssue"), showPriceFieldInternalOrder = op("showPriceFieldInternalOrder"),
			showPriceFieldInventory = op("showPriceFieldInventory"), showPriceFieldFormulaDelivery2 = op("showPriceFieldFormulaDelivery2"), showPriceFieldOnLotViewer = op("showPriceFieldOnLotViewer"),
			showPriceFieldOnLotViewerFromProductList = op("showPriceFieldOnLotViewerFromProductList"), showPriceFieldOnSellReaport = op("showPriceFieldOnSellReaport"), showPriceFieldOrderFromCustomer = op("showPriceFieldOrderFromCustomer"),
			showPriceFieldPackageRotation = op("showPriceFieldPackageRotation"), showPriceFieldProductShiftDocument = op("showPriceFieldProductShiftDocument"), showPriceFieldWaste = op("showPriceFieldWaste"),
			showPriceFieldWhenSelectLotOnDocuments = op("showPriceFieldWhenSelectLotOnDocuments"), showPriceFieldWhenSelectLotOnReceipt = op("showPriceFieldWhenSelectLotOnReceipt"), showPriceFieldWydanieZewnetrzne = op("showPriceFieldWydanieZewnetrzne"),
			showPriceFieldZamowienieZewnetrzne = op("showPriceFieldZamowienieZewnetrzne"), stocktakingClose = op("stocktakingClose"), stocktakingExportData = op("stocktakingExportData"),
			stornoSentToKitchenItem = op("stornoSentToKitchenItem"), stornoLimit = op("stornoLimit"), tworzenieLuznychZwrotow = op("tworzenieLuznychZwrotow"),
			wasteAcceptation = op("wasteAcceptation"), wasteList = op("wasteList"), wydanieZewnetrzneList = op("wydanieZewnetrzneList"),
			wystawianiePW = op("wystawianiePW"), wystawianieRW = op("wystawianieRW"), wystawianieWz = op("wystawianieWz"),
			wystawianieWzPaliwowej = op("wystawianieWzPaliwowej"), wystawianieWzParagonowej = op("wystawianieWzParagonowej"), wystawianieFakturyVAT = op("wystawianieFakturyVAT"),
			zamowienieZewnetrzneList = op("zamowienieZewnetrzneList"), zwrotDoDostawcyList = op("zwrotDoDostawcyList"), zwrotDoDostawyWewnetrznejList = op("zwrotDoDostawyWewnetrznejList"),
			payByPaymentFormInvoice = op("payByPaymentFormInvoice"), payByPaymentFormReceipt = op("payByPaymentFormReceipt");

	/**
	 * This is the only factory for the constants, and because it is private only the field
	 * initializers above reach it. It neither caches nor checks anything: each call makes a new
	 * object, so two calls with the same name give two separate instances. Whether those two
	 * compare equal depends on ControlledOperation, not on this class. Null or empty names are
	 * passed on exactly as given.
	 */
	private static ControlledOperation op(String name) {
		// The name reaches the constructor unchanged, so any rule about allowed names lives there.
		// Every field goes through this line, which makes it the one place where the way all
		// constants are built can be changed.
		return new ControlledOperation(name);
	}
}
