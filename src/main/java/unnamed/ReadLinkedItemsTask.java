package unnamed;

/** Zadanie PaymentFormService: czyta powiazane pozycje rachunku; zwalnia oczekujacego po zakonczeniu. */
class ReadLinkedItemsTask extends ReceiptServiceTask<RecordSet> {
	private final String linkedId;

	ReadLinkedItemsTask(PaymentFormService owner, String linkedId, Waiter waiter) {
		super(owner, waiter);
		this.linkedId = linkedId;
	}

	@Override
	RecordSet call() throws ServiceException {
		return owner.backend.readLinkedItems(linkedId);
	}
}
