package unnamed;

/** Zadanie PaymentFormService: czyta paragon; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final ProductId id;
	private final boolean withItems;

	ReadReceiptTask(PaymentFormService owner, ProductId id, Waiter waiter, boolean withItems) {
		this.owner = owner;
		this.id = id;
		this.waiter = waiter;
		this.withItems = withItems;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readReceipt(id, withItems);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
