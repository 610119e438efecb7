/*
 * Reads one receipt through the owner's backend. The withItems flag is passed through unchanged to
 * choose whether the receipt's item lines are loaded.
 */
package unnamed;

/** Zadanie PaymentFormService: czyta paragon; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptTask extends ReceiptServiceTask<RuleRecord> {
	private final ProductId id;
	private final boolean withItems;

	ReadReceiptTask(PaymentFormService owner, ProductId id, Waiter waiter, boolean withItems) {
		super(owner, waiter);
		this.id = id;
		this.withItems = withItems;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readReceipt(id, withItems);
	}
}
