/*
 * Delivery document editor that hands the record, a counter code, the default id, stock, texts and
 * view to the base editor, always with null as the fifth base argument, and keeps six settings of
 * its own. Three constructors fill those settings differently: the plain one keeps only wrappable,
 * the lot one keeps the lot id and catalog settings with wrappable forced off, and the full one
 * takes every setting, including the counter code, from its arguments. The many service, option
 * and listener parameters are accepted in the same order by all three.
 */
package unnamed;

/**
 * Edytor pozycji dokumentu dostawy nad zapisanym rekordem: zwykly, z partia (lotId) albo z
 * pozycji rekordu, z flagami kopiowania wartosci brutto z pierwszej pozycji.
 */
class ItemsDeliveryDocumentEditor extends DocumentEditorBase implements DeliveryDocumentEditor {
	final boolean wrappable;
	/**
	 * Null in the plain constructor; the full constructor stores its baseItemId here, so lot and
	 * base item share this one field.
	 */
	final ProductId lotId;
	final ItemServiceFactory catalogSettings;
	/**
	 * Both copy flags are false unless set through the full constructor.
	 */
	final boolean copyPurchaseValue;
	final boolean copyRetailValue;
	final String groupByName;

	ItemsDeliveryDocumentEditor(RuleRecord record, ProductId defaultId, Stock stock, ContractorService contractor,
			ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts, DocumentLogger logger,
			ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService,
			EditListener editListener, boolean quantityDbl, AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions,
			DocumentFooterOptions footerOptions, FinancialOptions financialOptions, MagazineOptions printSettings,
			String[] texts, DocumentViewCreator view, boolean wrappable) {
		// The counter code is 0 here and in the lot constructor; only the full constructor passes
		// a caller-supplied code.
		super(record, 0, defaultId, stock, null, texts, view);
		this.wrappable = wrappable;
		this.lotId = null;
		this.catalogSettings = null;
		this.copyPurchaseValue = false;
		this.copyRetailValue = false;
		this.groupByName = null;
	}

	ItemsDeliveryDocumentEditor(RuleRecord record, ProductId lotId, ProductId defaultId, Stock stock,
			ContractorService contractor, ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts,
			DocumentLogger logger, ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes,
			ItemService itemService, EditListener editListener, boolean quantityDbl, AutoReceipt autoReceipt,
			DocumentHeaderOptions headerOptions, DocumentFooterOptions footerOptions, FinancialOptions financialOptions,
			MagazineOptions printSettings, String[] texts, ItemServiceFactory catalogSettings, DocumentViewCreator view)
			throws DocumentException {
		super(record, 0, defaultId, stock, null, texts, view);
		// This constructor has no wrappable parameter, so lot editors are always built
		// unwrappable.
		this.wrappable = false;
		this.lotId = lotId;
		this.catalogSettings = catalogSettings;
		this.copyPurchaseValue = false;
		this.copyRetailValue = false;
		this.groupByName = null;
	}

	ItemsDeliveryDocumentEditor(RuleRecord record, ProductId baseItemId, ItemServiceFactory catalogSettings,
			ProductId defaultId, Stock stock, ContractorService contractor, ContractorOptions contractorOptions,
			ContractorDiscounts contractorDiscounts, DocumentLogger logger, ItemOptions itemOptions,
			ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService, EditListener editListener,
			boolean quantityDbl, AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions,
			DocumentFooterOptions footerOptions, FinancialOptions financialOptions, FinancialService prices,
			boolean copyPurchaseValue, boolean copyRetailValue, int code, MagazineOptions printSettings,
			boolean automaticGroup, ItemGroupByOption layout, String[] texts, boolean wrappable,
			DocumentViewCreator view, boolean addGroupedItems, String groupByName, boolean groupByAttributes) {
		// Here the counter code comes from the caller instead of the fixed 0 used by the other
		// constructors.
		super(record, code, defaultId, stock, null, texts, view);
		this.wrappable = wrappable;
		this.lotId = baseItemId;
		this.catalogSettings = catalogSettings;
		this.copyPurchaseValue = copyPurchaseValue;
		this.copyRetailValue = copyRetailValue;
		this.groupByName = groupByName;
	}
}
