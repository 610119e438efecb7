package unnamed;

/** Zadanie PaymentFormService: czyta pozycje rachunku zmienione od ostatniego sprawdzenia; zwalnia oczekujacego po zakonczeniu. */
class ReadBillItemsTask extends ReceiptServiceTask<RuleRecord> {
	private final ProductId docId;
	private final DateTime lastCheck;
	private final boolean remove;

	ReadBillItemsTask(PaymentFormService owner, ProductId docId, DateTime lastCheck, boolean remove, Waiter waiter) {
		super(owner, waiter);
		this.docId = docId;
		this.lastCheck = lastCheck;
		this.remove = remove;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readBillItems(docId, lastCheck, remove);
	}
}
