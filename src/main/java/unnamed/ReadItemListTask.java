package unnamed;

/** Zadanie PaymentFormService: czyta liste towarow; zwalnia oczekujacego po zakonczeniu. */
class ReadItemListTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;

	ReadItemListTask(PaymentFormService owner, Waiter waiter) {
		this.owner = owner;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readItemList();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
