package unnamed;

/** Zadanie PaymentFormService: czyta paragon o indeksie; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptByIndexTask extends ReceiptServiceTask<RuleRecord> {
	private final int typeId;
	private final int index;

	ReadReceiptByIndexTask(PaymentFormService owner, int typeId, int index, Waiter waiter) {
		super(owner, waiter);
		this.typeId = typeId;
		this.index = index;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readReceiptByIndex(typeId, index);
	}
}
