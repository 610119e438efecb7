package unnamed;

/** Zadanie PaymentFormService: usuwa forme platnosci; zwalnia oczekujacego po zakonczeniu. */
class DeletePaymentFormTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final ProductId id;

	DeletePaymentFormTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		this.owner = owner;
		this.id = id;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.deletePaymentForm(id);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
