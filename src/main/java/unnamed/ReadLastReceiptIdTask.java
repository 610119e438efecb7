package unnamed;

/** Zadanie PaymentFormService: czyta id jednego z ostatnich paragonow; zwalnia oczekujacego po zakonczeniu. */
class ReadLastReceiptIdTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	ProductId result = null;
	private final Waiter waiter;
	private final int amount;
	private final int index;

	ReadLastReceiptIdTask(PaymentFormService owner, int amount, int index, Waiter waiter) {
		this.owner = owner;
		this.amount = amount;
		this.index = index;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readLastReceiptId(amount, index);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
