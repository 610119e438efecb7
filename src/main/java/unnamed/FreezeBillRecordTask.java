package unnamed;

/** Zadanie PaymentFormService: zamraza rachunek z rekordu; zwalnia oczekujacego po zakonczeniu. */
class FreezeBillRecordTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private FrozenBill result = null;
	private final Waiter waiter;
	private final RuleRecord record;

	FreezeBillRecordTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		this.owner = owner;
		this.record = record;
		this.waiter = waiter;
	}

	FrozenBill getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			result = new FrozenBill(owner.backend.freezeBillRecord(record));
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
