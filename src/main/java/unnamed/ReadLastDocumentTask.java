package unnamed;

/** Zadanie PaymentFormService: czyta ostatni dokument; zwalnia oczekujacego po zakonczeniu. */
class ReadLastDocumentTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;

	ReadLastDocumentTask(PaymentFormService owner, Waiter waiter) {
		this.owner = owner;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readLastDocument();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
