package unnamed;

/** Zadanie PaymentFormService: oznacza dokument jako zmieniony; zwalnia oczekujacego po zakonczeniu. */
class MarkDocumentUpdatedTask extends ReceiptServiceTask<Void> {
	private final ProductId id;

	MarkDocumentUpdatedTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.markDocumentUpdated(id);
		return null;
	}
}
