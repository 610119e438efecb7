package unnamed;

/** Zadanie PaymentFormService: zapisuje otwarcie szuflady; zwalnia oczekujacego po zakonczeniu. */
class SaveDrawerOpeningTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;

	SaveDrawerOpeningTask(PaymentFormService owner, Waiter waiter) {
		this.owner = owner;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.saveDrawerOpening();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
