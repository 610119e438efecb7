package unnamed;

/** Zadanie PaymentFormService: zapisuje liste towarow i zwraca zapisany rekord; zwalnia oczekujacego po zakonczeniu. */
class SaveItemListResultTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final RuleRecord record;

	SaveItemListResultTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		this.owner = owner;
		this.record = record;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.saveItemListResult(record);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
