package unnamed;

/** Zadanie PaymentFormService: czyta pelny paragon; zwalnia oczekujacego po zakonczeniu. */
class ReadFullReceiptTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final ProductId id;

	ReadFullReceiptTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		this.owner = owner;
		this.id = id;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readReceipt(id, true);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
