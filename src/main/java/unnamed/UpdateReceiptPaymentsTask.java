/*
 * call() forwards the payment list and the id to the owner's backend.updateReceiptPayments and
 * returns null as Void. The waiter is handed to ReceiptServiceTask.
 */
package unnamed;

/** Zadanie PaymentFormService: zmienia platnosci paragonu; zwalnia oczekujacego po zakonczeniu. */
class UpdateReceiptPaymentsTask extends ReceiptServiceTask<Void> {
	private final PaymentList payments;
	private final ProductId id;

	UpdateReceiptPaymentsTask(PaymentFormService owner, PaymentList payments, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.payments = payments;
		this.id = id;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.updateReceiptPayments(payments, id);
		return null;
	}
}
