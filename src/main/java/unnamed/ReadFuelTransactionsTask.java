package unnamed;

/** Zadanie PaymentFormService: czyta transakcje paliwowe z okresu; zwalnia oczekujacego po zakonczeniu. */
class ReadFuelTransactionsTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RecordSet result = null;
	private final Waiter waiter;
	private final DateTime from;
	private final DateTime to;

	ReadFuelTransactionsTask(PaymentFormService owner, DateTime from, DateTime to, Waiter waiter) {
		this.owner = owner;
		this.from = from;
		this.to = to;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readFuelTransactions(from, to);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
