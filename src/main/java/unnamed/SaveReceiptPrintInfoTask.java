package unnamed;

/** Zadanie PaymentFormService: zapisuje wynik wydruku paragonu; zwalnia oczekujacego po zakonczeniu. */
class SaveReceiptPrintInfoTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final ProductId id;
	private final Request printInfo;

	SaveReceiptPrintInfoTask(PaymentFormService owner, ProductId id, Request printInfo, Waiter waiter) {
		this.owner = owner;
		this.id = id;
		this.printInfo = printInfo;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.saveReceiptPrintInfo(id, printInfo);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
