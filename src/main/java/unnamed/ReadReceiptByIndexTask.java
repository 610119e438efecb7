package unnamed;

/** Zadanie PaymentFormService: czyta paragon o indeksie; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptByIndexTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final int typeId;
	private final int index;

	ReadReceiptByIndexTask(PaymentFormService owner, int typeId, int index, Waiter waiter) {
		this.owner = owner;
		this.typeId = typeId;
		this.index = index;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readReceiptByIndex(typeId, index);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
