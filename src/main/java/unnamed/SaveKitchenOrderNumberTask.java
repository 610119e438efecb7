package unnamed;

/** Zadanie PaymentFormService: zapisuje numer zamowienia kuchennego; zwalnia oczekujacego po zakonczeniu. */
class SaveKitchenOrderNumberTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final ProductId orderId;
	private final String batchNumber;

	SaveKitchenOrderNumberTask(PaymentFormService owner, ProductId orderId, String batchNumber, Waiter waiter) {
		this.owner = owner;
		this.orderId = orderId;
		this.batchNumber = batchNumber;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.saveKitchenOrderNumber(orderId, batchNumber);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
