package unnamed;

/** Zadanie PaymentFormService: dezaktywuje reguly rabatowe; zwalnia oczekujacego po zakonczeniu. */
class DeactivateDiscountRulesTask extends ReceiptServiceTask<Void> {
	DeactivateDiscountRulesTask(PaymentFormService owner, Waiter waiter) {
		super(owner, waiter);
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.deactivateDiscountRules();
		return null;
	}
}
