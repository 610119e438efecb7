package unnamed;

/** Zadanie PaymentFormService: usuwa forme platnosci; zwalnia oczekujacego po zakonczeniu. */
class DeletePaymentFormTask extends ReceiptServiceTask<Void> {
	private final ProductId id;

	DeletePaymentFormTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.deletePaymentForm(id);
		return null;
	}
}
