package unnamed;

/** Zadanie PaymentFormService: zapisuje dokument; zwalnia oczekujacego po zakonczeniu. */
class SaveDocumentTask implements Runnable {
	final PaymentFormService owner;
	DatabaseException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final Request record;

	SaveDocumentTask(PaymentFormService owner, Request record, Waiter waiter) {
		this.owner = owner;
		this.record = record;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.saveDocument(record);
		} catch (DatabaseException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new DatabaseException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
