package unnamed;

/** Zadanie PaymentFormService: zmienia status zamowienia; zwalnia oczekujacego po zakonczeniu. */
class ChangeOrderStatusTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final ProductId id;
	private final int statusId;

	ChangeOrderStatusTask(PaymentFormService owner, ProductId id, int statusId, Waiter waiter) {
		this.owner = owner;
		this.id = id;
		this.statusId = statusId;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.changeOrderStatus(id, statusId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
