package unnamed;

/** Zadanie PaymentFormService: czyta liste dokumentow rodzaju z okresu; zwalnia oczekujacego po zakonczeniu. */
class ReadDocumentListTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RecordSet result = null;
	private final Waiter waiter;
	private final DocumentKind kind;
	private final DateTime from;
	private final DateTime to;
	private final ProductId productId;

	ReadDocumentListTask(PaymentFormService owner, DocumentKind kind, DateTime from, DateTime to, Waiter waiter, ProductId productId) {
		this.owner = owner;
		this.kind = kind;
		this.from = from;
		this.to = to;
		this.waiter = waiter;
		this.productId = productId;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readDocumentList(kind, from, to, productId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
