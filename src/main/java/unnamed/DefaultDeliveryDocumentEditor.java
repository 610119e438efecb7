/*
 * Delivery document editor built on DocumentEditorBase in one of three ways: as a new document
 * with a caller-given code and header service, over a saved record with code 0 and no header
 * service, or as a new document tied to one stock item. Only a few flags, the next editor and the
 * item id are kept in fields. save() writes the base document, including its DocItems list,
 * through the stock it was built with.
 */
package unnamed;

/** Edytor dokumentu dostawy; save() zapisuje jego rekord z pozycjami w sklepie (bazie). */
class DefaultDeliveryDocumentEditor extends DocumentEditorBase implements DeliveryDocumentEditor {
	/**
	 * Only the first constructor takes this from the caller; the other two set it to false.
	 */
	final boolean onlyFlagItem;
	/**
	 * False for the record constructor; the other two take it from the caller.
	 */
	final boolean withReport;
	/**
	 * Next editor in the chain; the item-bound constructor always sets it to null.
	 */
	final DeliveryDocumentEditor next;
	/**
	 * Set only by the item-bound constructor; null in the other two.
	 */
	final ProductId stockItemId;

	DefaultDeliveryDocumentEditor(ProductId defaultId, Stock stock, ContractorService contractor,
			ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts, DocumentLogger logger,
			ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService,
			EditListener editListener, boolean quantityDbl, AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions,
			DocumentFooterOptions footerOptions, FinancialOptions financialOptions, FinancialService prices,
			DocumentHeaderService header, boolean presentationMode, boolean onlyFlagItem, boolean withReport, int code,
			MagazineOptions printSettings, ItemGroupByOption layout, String[] texts, boolean invoiceCopySellPriceOldValue,
			DocumentViewCreator view, boolean keepNonStock, boolean editable, DeliveryDocumentEditor next,
			boolean consolidateItems) {
		super(null, code, defaultId, stock, header, texts, view);
		this.onlyFlagItem = onlyFlagItem;
		this.withReport = withReport;
		this.next = next;
		this.stockItemId = null;
	}

	DefaultDeliveryDocumentEditor(RuleRecord record, ProductId defaultId, Stock stock, ContractorService contractor,
			ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts, DocumentLogger logger,
			ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService,
			EditListener editListener, boolean quantityDbl, AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions,
			DocumentFooterOptions footerOptions, FinancialOptions financialOptions, MagazineOptions printSettings,
			String[] texts, DeliveryDocumentEditor next, DocumentViewCreator view, boolean keepNonStock)
			throws DocumentException {
		super(record, 0, defaultId, stock, null, texts, view);
		this.onlyFlagItem = false;
		this.withReport = false;
		this.next = next;
		this.stockItemId = null;
	}

	DefaultDeliveryDocumentEditor(ProductId stockItemId, Stock stock, ProductId defaultId, FinancialService prices,
			ContractorService contractor, ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts,
			DocumentLogger logger, ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes,
			ItemService itemService, EditListener editListener, boolean quantityDbl, AutoReceipt autoReceipt,
			DocumentHeaderOptions headerOptions, DocumentFooterOptions footerOptions, FinancialOptions financialOptions,
			int code, MagazineOptions printSettings, String[] texts, DocumentViewCreator view, boolean automaticGroup,
			boolean presentationMode, boolean withReport, DocumentHeaderService header) throws DocumentException {
		super(null, code, defaultId, stock, header, texts, view);
		this.onlyFlagItem = false;
		this.withReport = withReport;
		this.next = null;
		this.stockItemId = stockItemId;
		// Copies the item id into the document under ProductId, so it is saved together with the
		// document.
		document.put("ProductId", stockItemId);
	}

	/** Zapisuje dokument (z lista DocItems) w sklepie, w ktorym go zbudowano. */
	void save() throws DocumentException {
		// The stock given at construction must be a Store; any other Stock fails the cast with a
		// ClassCastException, which is not wrapped.
		try {
			((Store) stock).saveDocument(document);
		} catch (DatabaseException e) {
			// Database errors leave save() as DocumentException, its only declared checked error.
			throw new DocumentException(e);
		}
	}
}
