package unnamed;

/** Zadanie PaymentFormService: zapisuje otwarcie szuflady; zwalnia oczekujacego po zakonczeniu. */
class SaveDrawerOpeningTask extends ReceiptServiceTask<Void> {
	SaveDrawerOpeningTask(PaymentFormService owner, Waiter waiter) {
		super(owner, waiter);
	}

	@Override
	Void call() throws ServiceException {
		owner.backend.saveDrawerOpening();
		return null;
	}
}
