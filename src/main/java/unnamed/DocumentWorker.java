/*
 * Builds a form editor over a saved document record on a worker thread and leaves the outcome in
 * fields for the waiting caller. run first reads the print settings and the current price catalog
 * from the application. It then passes them, with policies made from the context, to
 * DeliveryDocumentFactory. When run ends, at most one of getResult and getError is non-null.
 */
package unnamed;

import pl.com.insoft.pcpos7.application.main.PosApplication;

/**
 * Zadanie budujace w osobnym watku formularz dokumentu nad zapisanym rekordem; wynik albo blad
 * odczytuje wywolujacy po zwolnieniu oczekiwania.
 */
class DocumentWorker implements Runnable {
	private final DocumentContext dc;
	private final LogSource log;
	private final DocumentDefinition docDef;
	private final RuleRecord record;
	private final TaskHandle handle;
	private DocumentException error = null;
	private DocumentResult result = null;

	DocumentWorker(DocumentContext dc, LogSource log, DocumentDefinition docDef, RuleRecord record, TaskHandle handle) {
		this.dc = dc;
		this.log = log;
		this.docDef = docDef;
		this.record = record;
		this.handle = handle;
	}

	@Override
	public void run() {
		try {
			PrintSettings printSettings = PosApplication.getApplication().getServices().getPrintSettings();
			FinancialService prices = PosApplication.getCatalogs().getCurrent().getCurrent();
			result = DeliveryDocumentFactory.createFormEditorFromDocument(record, dc.getStore(), dc.getWorkstation(),
					DocumentFactory.createDiscountPolicy(dc), DocumentFactory.createPriceResolver(dc), log,
					DocumentFactory.createTaxCalculator(dc), DocumentFactory.createRoundingPolicy(dc),
					DocumentFactory.createPaymentHandler(dc), DocumentFactory.createQuantityProvider(dc), docDef, false,
					DocumentFactory.createStockChecker(dc), dc.getItemCatalog(), new LineFactory(dc), new ReceiptFormatter(dc),
					printSettings, false, new String[0], prices, null, DeliveryDocumentFactory.createDocumentView(dc));
		} catch (DocumentException e) {
			error = e;
		} catch (DataAccessException | ConfigurationException | RuntimeException e) {
			error = new DocumentException(e);
		} finally {
			// The handle is released in finally, so the waiter wakes even when building fails.
			handle.release();
		}
	}

	DocumentException getError() {
		return error;
	}

	DocumentResult getResult() {
		return result;
	}
}
