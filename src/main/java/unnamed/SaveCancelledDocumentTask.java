package unnamed;

/** Zadanie PaymentFormService: zapisuje dokument anulujacy paragon; zwalnia oczekujacego po zakonczeniu. */
class SaveCancelledDocumentTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final RuleRecord record;
	private final int parentReceiptId;
	private final FiscalizationData fiscalization;
	private final boolean removeItems;

	SaveCancelledDocumentTask(PaymentFormService owner, RuleRecord record, Waiter waiter, int parentReceiptId, FiscalizationData fiscalization, boolean removeItems) {
		this.owner = owner;
		this.record = record;
		this.waiter = waiter;
		this.parentReceiptId = parentReceiptId;
		this.fiscalization = fiscalization;
		this.removeItems = removeItems;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.saveCancelledDocument(record, parentReceiptId, fiscalization, removeItems);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
