package unnamed;

/** Zadanie PaymentFormService: czyta pozycje rachunku; zwalnia oczekujacego po zakonczeniu. */
class ReadBillItemTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final int receiptId;
	private final int receiptNumber;
	private final int id;

	ReadBillItemTask(PaymentFormService owner, int receiptId, int receiptNumber, int id, Waiter waiter) {
		this.owner = owner;
		this.receiptId = receiptId;
		this.receiptNumber = receiptNumber;
		this.id = id;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readBillItem(receiptId, receiptNumber, id);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
