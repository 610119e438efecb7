package unnamed;

/** Zadanie PaymentFormService: zapisuje dokument wydania danego rodzaju (z wplata, gdy jest); zwalnia oczekujacego po zakonczeniu. */
class SaveReleaseDocumentTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RuleRecord result = null;
	private final Waiter waiter;
	private final RuleRecord record;
	private final RuleRecord payIn;
	private final DocumentKind kind;

	SaveReleaseDocumentTask(PaymentFormService owner, RuleRecord record, RuleRecord payIn, Waiter waiter, DocumentKind kind) {
		this.owner = owner;
		this.record = record;
		this.payIn = payIn;
		this.waiter = waiter;
		this.kind = kind;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.saveReleaseDocument(record, payIn, kind);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
