package unnamed;

/** Zadanie PaymentFormService: tworzy numer dokumentu; zwalnia oczekujacego po zakonczeniu. */
class CreateDocumentNumberTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	String result = null;
	private final Waiter waiter;
	private final DocumentKind kind;
	private final DateTime issueDate;
	private final int yearFormat;
	private final int monthFormat;

	CreateDocumentNumberTask(PaymentFormService owner, DocumentKind kind, DateTime issueDate, int yearFormat, int monthFormat, Waiter waiter) {
		this.owner = owner;
		this.kind = kind;
		this.issueDate = issueDate;
		this.yearFormat = yearFormat;
		this.monthFormat = monthFormat;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.createDocumentNumber(kind, issueDate, yearFormat, monthFormat);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
