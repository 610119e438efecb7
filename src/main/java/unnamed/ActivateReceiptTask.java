package unnamed;

/** Zadanie PaymentFormService: aktywuje paragon; zwalnia oczekujacego po zakonczeniu. */
class ActivateReceiptTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	Points result = null;
	private final Waiter waiter;
	private final ProductId docId;
	private final Points level;
	private final ProductId shiftId;

	ActivateReceiptTask(PaymentFormService owner, ProductId docId, Points level, ProductId shiftId, Waiter waiter) {
		this.owner = owner;
		this.docId = docId;
		this.level = level;
		this.shiftId = shiftId;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.activateReceipt(docId, level, shiftId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
