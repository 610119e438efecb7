package unnamed;

/** Zadanie PaymentFormService: czyta pozycje rachunku zmienione od ostatniego sprawdzenia; zwalnia oczekujacego po zakonczeniu. */
class ReadBillItemsTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final ProductId docId;
	private final DateTime lastCheck;
	private final boolean remove;

	ReadBillItemsTask(PaymentFormService owner, ProductId docId, DateTime lastCheck, boolean remove, Waiter waiter) {
		this.owner = owner;
		this.docId = docId;
		this.lastCheck = lastCheck;
		this.remove = remove;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readBillItems(docId, lastCheck, remove);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
