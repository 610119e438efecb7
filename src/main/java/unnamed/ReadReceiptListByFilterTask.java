/*
 * Reads the receipts that match a filter string for a shift through the owner's backend. The
 * result or error is kept for the waiting caller.
 */
package unnamed;

/** Zadanie PaymentFormService: czyta paragony wedlug filtra; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptListByFilterTask extends ReceiptServiceTask<RecordSet> {
	private final String model;
	private final Points shiftId;

	ReadReceiptListByFilterTask(PaymentFormService owner, String model, Points shiftId, Waiter waiter) {
		super(owner, waiter);
		this.model = model;
		this.shiftId = shiftId;
	}

	@Override
	RecordSet call() throws ServiceException {
		return owner.backend.readReceiptListByFilter(model, shiftId);
	}
}
