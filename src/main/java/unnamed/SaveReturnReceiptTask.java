/*
 * Converts the returned receipt to a record and hands it to the owner's backend, whose saved
 * record becomes the result. A conversion error surfaces as RecordException before anything is
 * saved.
 */
package unnamed;

/** Zadanie PaymentFormService: zapisuje zwrot paragonu; zwalnia oczekujacego po zakonczeniu. */
class SaveReturnReceiptTask extends ReceiptServiceTask<RuleRecord> {
	private final ReturnReceipt receipt;

	SaveReturnReceiptTask(PaymentFormService owner, ReturnReceipt receipt, Waiter waiter) {
		super(owner, waiter);
		this.receipt = receipt;
	}

	@Override
	RuleRecord call() throws ServiceException, RecordException {
		return owner.backend.saveReturnReceipt(receipt.toRecord());
	}
}
