/*
 * Asks the backend to freeze the bill with the given id and passes setMaxId through. It keeps the
 * raw record, whereas FreezeBillRecordTask wraps its result in FrozenBill.
 */
package unnamed;

/** Zadanie PaymentFormService: zamraza rachunek paragonu; zwalnia oczekujacego po zakonczeniu. */
class FreezeBillTask extends ReceiptServiceTask<RuleRecord> {
	private final ProductId id;
	private final boolean setMaxId;

	FreezeBillTask(PaymentFormService owner, Waiter waiter, ProductId id, boolean setMaxId) {
		super(owner, waiter);
		this.id = id;
		this.setMaxId = setMaxId;
	}

	RuleRecord getResult() {
		return result;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.freezeBill(id, setMaxId);
	}
}
