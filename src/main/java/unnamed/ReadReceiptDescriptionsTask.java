package unnamed;

import pl.com.insoft.pos72db.ReceiptDescriptionSet;

/** Zadanie PaymentFormService: czyta opisy dokumentow; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptDescriptionsTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	ReceiptDescriptionSet result = null;
	private final Waiter waiter;
	private final int kindId;
	private final int firstId;
	private final int count;
	private final int shiftId;

	ReadReceiptDescriptionsTask(PaymentFormService owner, int setId, int kindId, int firstId, int count, int shiftId, Waiter waiter) {
		this.owner = owner;
		this.kindId = kindId;
		this.firstId = firstId;
		this.count = count;
		this.shiftId = shiftId;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readReceiptDescriptions(kindId, firstId, count, shiftId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
