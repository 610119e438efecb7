/*
 * Reads a set of document descriptions, starting from a first id, through the owner's backend. The
 * inherited run() records the result or the error and always releases the waiter.
 */
package unnamed;

import pl.com.insoft.pos72db.ReceiptDescriptionSet;

/** Zadanie PaymentFormService: czyta opisy dokumentow; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptDescriptionsTask extends ReceiptServiceTask<ReceiptDescriptionSet> {
	private final int kindId;
	private final int firstId;
	private final int count;
	private final int shiftId;

	ReadReceiptDescriptionsTask(PaymentFormService owner, int setId, int kindId, int firstId, int count, int shiftId, Waiter waiter) {
		super(owner, waiter);
		this.kindId = kindId;
		this.firstId = firstId;
		this.count = count;
		this.shiftId = shiftId;
	}

	@Override
	ReceiptDescriptionSet call() throws ServiceException {
		// The backend takes kind, first id, count and shift, which is a different order from the
		// constructor's parameters.
		return owner.backend.readReceiptDescriptions(kindId, firstId, count, shiftId);
	}
}
