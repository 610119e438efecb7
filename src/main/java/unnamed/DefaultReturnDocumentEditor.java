/*
 * Return document editor built on DocumentEditorBase, either as a new return or over a saved
 * record. Both ways pass no header service to the base and keep the given delivery editor as the
 * sales document; only the new-return way keeps a grouping service.
 */
package unnamed;

/** Edytor dokumentu zwrotu: nowego (do dokumentu sprzedazy) albo nad zapisanym rekordem. */
class DefaultReturnDocumentEditor extends DocumentEditorBase implements ReturnDocumentEditor {
	/**
	 * Grouping service from the caller for a new return; null for one built over a saved record.
	 */
	final ItemGroupByService policy;
	/**
	 * Set from the caller by both constructors.
	 */
	final DeliveryDocumentEditor sellDocument;

	DefaultReturnDocumentEditor(ProductId defaultId, Stock stock, ContractorService contractor,
			ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts, DocumentLogger logger,
			ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService,
			EditListener editListener, boolean quantityDbl, AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions,
			DocumentFooterOptions footerOptions, FinancialOptions financialOptions, FinancialService prices,
			boolean onlyFlagItem, boolean exportDocument, int code, MagazineOptions printSettings, boolean automaticGroup,
			ItemGroupByOption layout, ItemGroupByService policy, String[] texts, DeliveryDocumentEditor sellDocument,
			DocumentViewCreator view) {
		// New return: no record, the caller's code, and a header service that is always null.
		super(null, code, defaultId, stock, null, texts, view);
		this.policy = policy;
		this.sellDocument = sellDocument;
	}

	DefaultReturnDocumentEditor(RuleRecord record, ProductId defaultId, Stock stock, ContractorService contractor,
			ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts, DocumentLogger logger,
			ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService,
			EditListener editListener, boolean quantityDbl, AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions,
			DocumentFooterOptions footerOptions, FinancialOptions financialOptions, MagazineOptions printSettings,
			boolean exportDocument, String[] texts, DeliveryDocumentEditor sellDocument, FinancialService prices,
			DocumentViewCreator view, boolean keepNonStock, boolean selectItems) throws DocumentException {
		// Saved record: code 0; any DocumentException comes from the base constructor.
		super(record, 0, defaultId, stock, null, texts, view);
		this.policy = null;
		this.sellDocument = sellDocument;
	}
}
