package unnamed;

/** Zadanie PaymentFormService: zmienia pozycje zamrozonego rachunku; zwalnia oczekujacego po zakonczeniu. */
class UpdateFrozenBillItemTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final RuleRecord item;

	UpdateFrozenBillItemTask(PaymentFormService owner, RuleRecord item, Waiter waiter) {
		this.owner = owner;
		this.item = item;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.updateFrozenBillItem(item);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
