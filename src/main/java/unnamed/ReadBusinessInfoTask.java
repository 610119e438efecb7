package unnamed;

/** Zadanie PaymentFormService: czyta dane sklepu (false) albo firmy (true); zwalnia oczekujacego po zakonczeniu. */
class ReadBusinessInfoTask extends ReceiptServiceTask<RuleRecord> {
	private final boolean company;

	ReadBusinessInfoTask(PaymentFormService owner, Waiter waiter, boolean company) {
		super(owner, waiter);
		this.company = company;
	}

	RuleRecord getResult() {
		return result;
	}

	@Override
	RuleRecord call() throws ServiceException {
		return owner.backend.readBusinessInfo(company);
	}
}
