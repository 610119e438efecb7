package unnamed;

/** Zadanie PaymentFormService: czyta ostatni dokument rodzaju; zwalnia oczekujacego po zakonczeniu. */
class ReadDocumentOfKindTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final DocumentKind kind;

	ReadDocumentOfKindTask(PaymentFormService owner, DocumentKind kind, Waiter waiter) {
		this.owner = owner;
		this.kind = kind;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readDocument(kind);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
