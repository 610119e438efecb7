package unnamed;

/** Zadanie PaymentFormService: czyta date utworzenia paragonu; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptCreationDateTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private DateTime result = null;
	private final Waiter waiter;
	private final ProductId id;

	ReadReceiptCreationDateTask(PaymentFormService owner, ProductId id, Waiter waiter) {
		this.owner = owner;
		this.id = id;
		this.waiter = waiter;
	}

	DateTime getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readReceiptCreationDate(id);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
