package unnamed;

/** Zadanie PaymentFormService: aktywuje paragony sesji; zwalnia oczekujacego po zakonczeniu. */
class ActivateReceiptSessionTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	Points result = null;
	private final Waiter waiter;
	private final Points level;
	private final ProductId sessionId;

	ActivateReceiptSessionTask(PaymentFormService owner, Points level, ProductId sessionId, Waiter waiter) {
		this.owner = owner;
		this.level = level;
		this.sessionId = sessionId;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.activateReceiptSession(level, sessionId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
