/*
 * Viewer for a delivery document built on DocumentEditorBase, either as a new document with a
 * caller-given code and header service or over a saved record with code 0 and no header service.
 * It keeps only two fields: whether it is online, and the external document it belongs to.
 */
package unnamed;

import java.awt.event.ActionListener;

/** Przegladarka dokumentu dostawy (nowego albo zapisanego rekordu). */
public class DeliveryDocumentViewer extends DocumentEditorBase implements DocumentViewer {
	/**
	 * Always false for a new document; only the record constructor takes it from the caller.
	 */
	final boolean online;
	/**
	 * Set only for a new document; null when a saved record is viewed.
	 */
	final ExternalDocument parent;

	DeliveryDocumentViewer(ProductId defaultId, Stock stock, ContractorService contractor,
			ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts, DocumentLogger logger,
			ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService,
			boolean quantityDbl, AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions,
			DocumentFooterOptions footerOptions, FinancialOptions financialOptions, FinancialService prices,
			DocumentHeaderService header, boolean presentationMode, boolean onlyFlagItem, boolean withPrintConfiguration,
			int code, MagazineOptions printSettings, boolean automaticGroup, ItemGroupByOption layout, String[] texts,
			DocumentViewCreator view, boolean keepNonStock, ExternalDocument parent, ActionListener onUnsaved) {
		super(null, code, defaultId, stock, header, texts, view);
		this.online = false;
		this.parent = parent;
	}

	DeliveryDocumentViewer(RuleRecord record, ProductId defaultId, Stock stock, ContractorService contractor,
			ContractorOptions contractorOptions, ContractorDiscounts contractorDiscounts, DocumentLogger logger,
			ItemOptions itemOptions, ItemResource itemResource, ResourceCodes resourceCodes, ItemService itemService,
			AutoReceipt autoReceipt, DocumentHeaderOptions headerOptions, DocumentFooterOptions footerOptions,
			FinancialOptions financialOptions, MagazineOptions printSettings, boolean online, String[] texts,
			DocumentViewCreator view, boolean keepNonStock) throws DocumentException {
		// Any DocumentException comes from the base constructor.
		super(record, 0, defaultId, stock, null, texts, view);
		this.online = online;
		this.parent = null;
	}
}
