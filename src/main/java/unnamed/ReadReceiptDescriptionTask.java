package unnamed;

import pl.com.insoft.pos72db.Pos72ReceiptDescription;

/** Zadanie PaymentFormService: czyta opis dokumentu; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptDescriptionTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	Pos72ReceiptDescription result = null;
	private final Waiter waiter;
	private final int shiftId;
	private final int kindId;
	private final int documentId;

	ReadReceiptDescriptionTask(PaymentFormService owner, int shiftId, int kindId, int documentId, Waiter waiter) {
		this.owner = owner;
		this.shiftId = shiftId;
		this.kindId = kindId;
		this.documentId = documentId;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readReceiptDescription(shiftId, kindId, documentId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
