package unnamed;

/** Zadanie PaymentFormService: czyta wplate/wyplate danego rodzaju; zwalnia oczekujacego po zakonczeniu. */
class ReadCashMovementTask extends ReceiptServiceTask<RuleRecord> {
	private final ProductId id;
	private final DocumentKind kind;

	ReadCashMovementTask(PaymentFormService owner, ProductId id, DocumentKind kind, Waiter waiter) {
		super(owner, waiter);
		this.id = id;
		this.kind = kind;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readCashMovement(id, kind);
	}
}
