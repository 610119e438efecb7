/*
 * Passes the receipt id, receipt number and item id unchanged to the backend's readBillItem and
 * returns that record as the task value.
 */
package unnamed;

/** Zadanie PaymentFormService: czyta pozycje rachunku; zwalnia oczekujacego po zakonczeniu. */
class ReadBillItemTask extends ReceiptServiceTask<RuleRecord> {
	private final int receiptId;
	private final int receiptNumber;
	/**
	 * All three keys are fixed at construction and read only when call runs.
	 */
	private final int id;

	ReadBillItemTask(PaymentFormService owner, int receiptId, int receiptNumber, int id, Waiter waiter) {
		super(owner, waiter);
		this.receiptId = receiptId;
		this.receiptNumber = receiptNumber;
		this.id = id;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readBillItem(receiptId, receiptNumber, id);
	}
}
