package unnamed;

/** Zadanie PaymentFormService: czyta dokument zwrotu do paragonu; zwalnia oczekujacego po zakonczeniu. */
class ReadReturnDocumentTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final ProductId receiptId;

	ReadReturnDocumentTask(PaymentFormService owner, ProductId receiptId, Waiter waiter) {
		this.owner = owner;
		this.receiptId = receiptId;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readReturnDocument(receiptId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
