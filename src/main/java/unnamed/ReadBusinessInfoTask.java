package unnamed;

/** Zadanie PaymentFormService: czyta dane sklepu (false) albo firmy (true); zwalnia oczekujacego po zakonczeniu. */
class ReadBusinessInfoTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	private RuleRecord result = null;
	private final Waiter waiter;
	private final boolean company;

	ReadBusinessInfoTask(PaymentFormService owner, Waiter waiter, boolean company) {
		this.owner = owner;
		this.waiter = waiter;
		this.company = company;
	}

	RuleRecord getResult() {
		return result;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readBusinessInfo(company);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
