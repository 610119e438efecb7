/*
 * Carries a level and a session id into a task whose call() passes them to the owning
 * PaymentFormService's backend and returns the Points that backend gives back.
 */
package unnamed;

/** Zadanie PaymentFormService: aktywuje paragony sesji; zwalnia oczekujacego po zakonczeniu. */
class ActivateReceiptSessionTask extends ReceiptServiceTask<Points> {
	private final Points level;
	private final ProductId sessionId;

	ActivateReceiptSessionTask(PaymentFormService owner, Points level, ProductId sessionId, Waiter waiter) {
		super(owner, waiter);
		this.level = level;
		this.sessionId = sessionId;
	}

	@Override
	Points call() throws ServiceException {
		return owner.backend.activateReceiptSession(level, sessionId);
	}
}
