package unnamed;

/** Zadanie PaymentFormService: czyta faktury z okresu; zwalnia oczekujacego po zakonczeniu. */
class ReadInvoiceDocumentsTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RecordSet result = null;
	private final Waiter waiter;
	private final DocumentKind kind;
	private final DateTime from;
	private final DateTime to;

	ReadInvoiceDocumentsTask(PaymentFormService owner, DocumentKind kind, DateTime from, DateTime to, Waiter waiter) {
		this.owner = owner;
		this.kind = kind;
		this.from = from;
		this.to = to;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readInvoiceDocuments(kind, from, to);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
