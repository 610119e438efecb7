/*
 * Holds a cancelling document record together with its parent receipt id, fiscalization data and
 * removeItems flag, and on call passes all four unchanged to the backend's saveCancelledDocument,
 * returning the record the backend gives back.
 */
package unnamed;

/** Zadanie PaymentFormService: zapisuje dokument anulujacy paragon; zwalnia oczekujacego po zakonczeniu. */
class SaveCancelledDocumentTask extends ReceiptServiceTask<RuleRecord> {
	private final RuleRecord record;
	private final int parentReceiptId;
	private final FiscalizationData fiscalization;
	private final boolean removeItems;

	SaveCancelledDocumentTask(PaymentFormService owner, RuleRecord record, Waiter waiter, int parentReceiptId, FiscalizationData fiscalization, boolean removeItems) {
		super(owner, waiter);
		this.record = record;
		this.parentReceiptId = parentReceiptId;
		this.fiscalization = fiscalization;
		this.removeItems = removeItems;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.saveCancelledDocument(record, parentReceiptId, fiscalization, removeItems);
	}
}
