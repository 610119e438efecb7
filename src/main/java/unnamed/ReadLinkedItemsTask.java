package unnamed;

/** Zadanie PaymentFormService: czyta powiazane pozycje rachunku; zwalnia oczekujacego po zakonczeniu. */
class ReadLinkedItemsTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RecordSet result = null;
	private final Waiter waiter;
	private final String linkedId;

	ReadLinkedItemsTask(PaymentFormService owner, String linkedId, Waiter waiter) {
		this.owner = owner;
		this.linkedId = linkedId;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readLinkedItems(linkedId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
