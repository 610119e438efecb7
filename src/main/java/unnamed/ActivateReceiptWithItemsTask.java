package unnamed;

/** Zadanie PaymentFormService: aktywuje paragon z pozycjami; zwalnia oczekujacego po zakonczeniu. */
class ActivateReceiptWithItemsTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	Points result = null;
	private final Waiter waiter;
	private final ProductId docId;
	private final RuleRecord items;
	private final ProductId sessionId;

	ActivateReceiptWithItemsTask(PaymentFormService owner, ProductId docId, RuleRecord items, ProductId sessionId, Waiter waiter) {
		this.owner = owner;
		this.docId = docId;
		this.items = items;
		this.sessionId = sessionId;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.activateReceiptWithItems(docId, items, sessionId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
