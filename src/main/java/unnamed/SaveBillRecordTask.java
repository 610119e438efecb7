/*
 * Sends the bill record to the owner's backend saveBillRecord and returns the record it gives
 * back; getResult reads the inherited result field.
 */
package unnamed;

/** Zadanie PaymentFormService: zapisuje rachunek; zwalnia oczekujacego po zakonczeniu. */
class SaveBillRecordTask extends ReceiptServiceTask<RuleRecord> {
	private final RuleRecord record;

	SaveBillRecordTask(PaymentFormService owner, RuleRecord record, Waiter waiter) {
		super(owner, waiter);
		this.record = record;
	}

	RuleRecord getResult() {
		return result;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.saveBillRecord(record);
	}
}
