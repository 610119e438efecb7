/*
 * Reads one document description through the owner's backend on the task's thread. The inherited
 * run() stores the result, or the wrapped error, and then releases the waiter.
 */
package unnamed;

import pl.com.insoft.pos72db.Pos72ReceiptDescription;

/** Zadanie PaymentFormService: czyta opis dokumentu; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptDescriptionTask extends ReceiptServiceTask<Pos72ReceiptDescription> {
	private final int shiftId;
	private final int kindId;
	private final int documentId;

	ReadReceiptDescriptionTask(PaymentFormService owner, int shiftId, int kindId, int documentId, Waiter waiter) {
		super(owner, waiter);
		this.shiftId = shiftId;
		this.kindId = kindId;
		this.documentId = documentId;
	}

	@Override
	Pos72ReceiptDescription call() throws ServiceException {
		// The shift, kind and document ids are passed in the same order the constructor received
		// them.
		return owner.backend.readReceiptDescription(shiftId, kindId, documentId);
	}
}
