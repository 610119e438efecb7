package unnamed;

/** Zadanie PaymentFormService: zapisuje liste towarow; zwalnia oczekujacego po zakonczeniu. */
class SaveItemListTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final RuleRecord record;

	SaveItemListTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		this.owner = owner;
		this.record = record;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.saveItemList(record);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
