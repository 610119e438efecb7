package unnamed;

/** Zadanie PaymentFormService: zmienia platnosci paragonu; zwalnia oczekujacego po zakonczeniu. */
class UpdateReceiptPaymentsTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final PaymentList payments;
	private final ProductId id;

	UpdateReceiptPaymentsTask(PaymentFormService owner, PaymentList payments, ProductId id, Waiter waiter) {
		this.owner = owner;
		this.payments = payments;
		this.id = id;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.updateReceiptPayments(payments, id);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
