package unnamed;

/** Zadanie PaymentFormService: kasuje flage edycji; zwalnia oczekujacego po zakonczeniu. */
class ClearEditFlagTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final ProductId id;

	ClearEditFlagTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		this.owner = owner;
		this.id = id;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.clearEditFlag(id);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
