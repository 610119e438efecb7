package unnamed;

/** Zadanie PaymentFormService: czyta paragony wedlug filtra; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptListByFilterTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RecordSet result = null;
	private final Waiter waiter;
	private final String model;
	private final Points shiftId;

	ReadReceiptListByFilterTask(PaymentFormService owner, String model, Points shiftId, Waiter waiter) {
		this.owner = owner;
		this.model = model;
		this.shiftId = shiftId;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readReceiptListByFilter(model, shiftId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
