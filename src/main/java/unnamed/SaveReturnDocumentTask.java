package unnamed;

/** Zadanie PaymentFormService: zapisuje dokument zwrotu; zwalnia oczekujacego po zakonczeniu. */
class SaveReturnDocumentTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final ReturnDocument document;

	SaveReturnDocumentTask(PaymentFormService owner, ReturnDocument document, Waiter waiter) {
		this.owner = owner;
		this.document = document;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.saveReturnDocument(document.toRecord());
		} catch (ServiceException e) {
			error = e;
		} catch (RecordException | RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
