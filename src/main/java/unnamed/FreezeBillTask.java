package unnamed;

/** Zadanie PaymentFormService: zamraza rachunek paragonu; zwalnia oczekujacego po zakonczeniu. */
class FreezeBillTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private RuleRecord result = null;
	private final Waiter waiter;
	private final ProductId id;
	private final boolean setMaxId;

	FreezeBillTask(PaymentFormService owner, Waiter waiter, ProductId id, boolean setMaxId) {
		this.owner = owner;
		this.waiter = waiter;
		this.id = id;
		this.setMaxId = setMaxId;
	}

	RuleRecord getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.freezeBill(id, setMaxId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
