package unnamed;

/** Zadanie PaymentFormService: zapisuje dokument paragonu; zwalnia oczekujacego po zakonczeniu. */
class SaveReceiptDocumentTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final RuleRecord record;

	SaveReceiptDocumentTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		this.owner = owner;
		this.record = record;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.saveReceiptDocument(record);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
