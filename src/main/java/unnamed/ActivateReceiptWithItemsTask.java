/*
 * Holds a document id, its items record and a session id; call() passes all three to the owner's
 * backend activateReceiptWithItems and returns its Points, while the waiter goes only to
 * ReceiptServiceTask.
 */
package unnamed;

/** Zadanie PaymentFormService: aktywuje paragon z pozycjami; zwalnia oczekujacego po zakonczeniu. */
class ActivateReceiptWithItemsTask extends ReceiptServiceTask<Points> {
	private final ProductId docId;
	private final RuleRecord items;
	private final ProductId sessionId;

	ActivateReceiptWithItemsTask(PaymentFormService owner, ProductId docId, RuleRecord items, ProductId sessionId, Waiter waiter) {
		super(owner, waiter);
		this.docId = docId;
		this.items = items;
		this.sessionId = sessionId;
	}

	@Override
	Points call() throws ServiceException {
		return owner.backend.activateReceiptWithItems(docId, items, sessionId);
	}
}
