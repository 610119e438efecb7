package unnamed;

/** Zadanie PaymentFormService: zapisuje rachunek; zwalnia oczekujacego po zakonczeniu. */
class SaveBillRecordTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private RuleRecord result = null;
	private final Waiter waiter;
	private final RuleRecord record;

	SaveBillRecordTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		this.owner = owner;
		this.record = record;
		this.waiter = waiter;
	}

	RuleRecord getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.saveBillRecord(record);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
