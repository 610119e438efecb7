package unnamed;

/** Zadanie PaymentFormService: oznacza dokument jako zmieniony; zwalnia oczekujacego po zakonczeniu. */
class MarkDocumentUpdatedTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final ProductId id;

	MarkDocumentUpdatedTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		this.owner = owner;
		this.id = id;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.markDocumentUpdated(id);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
