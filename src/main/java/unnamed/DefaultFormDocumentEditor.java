/*
 * Form document editor with no state of its own. Each constructor forwards only the record, code,
 * default id, stock, header service, texts and view to DocumentEditorBase.
 */
package unnamed;

/** Edytor formularza dokumentu: pustego (z kodem) albo nad zapisanym rekordem. */
class DefaultFormDocumentEditor extends DocumentEditorBase implements FormDocumentEditor {

	/**
	 * New form: no record, with the caller's code and header service.
	 */
	DefaultFormDocumentEditor(ProductId defaultId, Stock stock, ContractorService contractor,
			ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts, DocumentLogger logger,
			ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService,
			EditListener editListener, boolean quantityDbl, AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions,
			DocumentFooterOptions footerOptions, FinancialOptions financialOptions, FinancialService prices,
			boolean onlyFlagItem, boolean keepNonStock, int code, MagazineOptions printSettings, boolean automaticGroup,
			ItemGroupByOption layout, String[] texts, DocumentViewCreator view, DocumentHeaderService header) {
		super(null, code, defaultId, stock, header, texts, view);
	}

	/**
	 * Form over a saved record; any DocumentException comes from the base constructor.
	 */
	DefaultFormDocumentEditor(RuleRecord record, ProductId defaultId, Stock stock, ContractorService contractor,
			ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts, DocumentLogger logger,
			ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService,
			EditListener editListener, boolean quantityDbl, AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions,
			DocumentFooterOptions footerOptions, FinancialOptions financialOptions, MagazineOptions printSettings,
			boolean keepNonStock, String[] texts, FinancialService prices, DiscountServiceFactory discounts,
			DocumentViewCreator view) throws DocumentException {
		// A saved record always gets code 0 and no header service.
		super(record, 0, defaultId, stock, null, texts, view);
	}
}
