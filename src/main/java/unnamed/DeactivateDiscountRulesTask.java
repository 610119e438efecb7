package unnamed;

/** Zadanie PaymentFormService: dezaktywuje reguly rabatowe; zwalnia oczekujacego po zakonczeniu. */
class DeactivateDiscountRulesTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;

	DeactivateDiscountRulesTask(PaymentFormService owner, Waiter waiter) {
		this.owner = owner;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.deactivateDiscountRules();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
