package unnamed;

/** Zadanie PaymentFormService: zapisuje zwrot paragonu; zwalnia oczekujacego po zakonczeniu. */
class SaveReturnReceiptTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final ReturnReceipt receipt;

	SaveReturnReceiptTask(PaymentFormService owner, ReturnReceipt receipt, Waiter waiter) {
		this.owner = owner;
		this.receipt = receipt;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.saveReturnReceipt(receipt.toRecord());
		} catch (ServiceException e) {
			error = e;
		} catch (RecordException | RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
