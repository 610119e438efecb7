package unnamed;

/** Zadanie PaymentFormService: zapisuje forme platnosci; zwalnia oczekujacego po zakonczeniu. */
class SavePaymentFormTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final RuleRecord record;

	SavePaymentFormTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		this.owner = owner;
		this.record = record;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.savePaymentForm(record);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
