package unnamed;

/** Zadanie PaymentFormService: zapisuje dane firmy; zwalnia oczekujacego po zakonczeniu. */
class SaveBusinessInfoTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private final Waiter waiter;
	private final BusinessInfo info;

	SaveBusinessInfoTask(PaymentFormService owner, BusinessInfo info, Waiter waiter) {
		this.owner = owner;
		this.info = info;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			owner.backend.saveCompanyInfo(info.toRecord());
		} catch (ServiceException e) {
			error = e;
		} catch (RecordException | RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
