package unnamed;

/** Zadanie PaymentFormService: czyta wplate/wyplate danego rodzaju; zwalnia oczekujacego po zakonczeniu. */
class ReadCashMovementTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final ProductId id;
	private final DocumentKind kind;

	ReadCashMovementTask(PaymentFormService owner, ProductId id, DocumentKind kind, Waiter waiter) {
		this.owner = owner;
		this.id = id;
		this.kind = kind;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readCashMovement(id, kind);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
