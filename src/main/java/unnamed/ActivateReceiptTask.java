/*
 * Holds a document id, a level and a shift id for a task whose call() hands them, in that order,
 * to the owner's backend activateReceipt and returns the resulting Points.
 */
package unnamed;

/** Zadanie PaymentFormService: aktywuje paragon; zwalnia oczekujacego po zakonczeniu. */
class ActivateReceiptTask extends ReceiptServiceTask<Points> {
	private final ProductId docId;
	private final Points level;
	private final ProductId shiftId;

	ActivateReceiptTask(PaymentFormService owner, ProductId docId, Points level, ProductId shiftId, Waiter waiter) {
		super(owner, waiter);
		this.docId = docId;
		this.level = level;
		this.shiftId = shiftId;
	}

	@Override
	Points call() throws ServiceException {
		return owner.backend.activateReceipt(docId, level, shiftId);
	}
}
