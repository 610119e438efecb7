/*
 * Delivery document editor that hands the saved record, default product id, stock, texts and view
 * to DocumentEditorBase. It passes zero and null for the remaining base parameters and adds no
 * behaviour of its own.
 */
package unnamed;

/** Prosty edytor dokumentu dostawy nad zapisanym rekordem. */
class BasicDeliveryDocumentEditor extends DocumentEditorBase implements BasicDocumentEditor {
	BasicDeliveryDocumentEditor(RuleRecord record, ProductId defaultId, Stock stock, ContractorService contractor,
			ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts, DocumentLogger logger,
			ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService,
			EditListener editListener, boolean quantityDbl, AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions,
			DocumentFooterOptions footerOptions, FinancialOptions financialOptions, MagazineOptions printSettings,
			boolean online, String[] texts, DocumentViewCreator view) throws DocumentException {
		super(record, 0, defaultId, stock, null, texts, view);
	}
}
