package unnamed;

/** Zadanie PaymentFormService: czyta transakcje paliwowe z okresu; zwalnia oczekujacego po zakonczeniu. */
class ReadFuelTransactionsTask extends ReceiptServiceTask<RecordSet> {
	private final DateTime from;
	private final DateTime to;

	ReadFuelTransactionsTask(PaymentFormService owner, DateTime from, DateTime to, Waiter waiter) {
		super(owner, waiter);
		this.from = from;
		this.to = to;
	}

	@Override
	RecordSet call() throws ServiceException {
		return owner.backend.readFuelTransactions(from, to);
	}
}
