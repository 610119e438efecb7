package unnamed;

/** Zadanie PaymentFormService: czyta paragony rodzaju z towarami o kodach; zwalnia oczekujacego po zakonczeniu. */
class ReadReceiptsByTypeTask implements Runnable {
	final PaymentFormService owner;
	ServiceException error = null;
	RecordSet result = null;
	private final Waiter waiter;
	private final DocumentKind kind;
	private final boolean ascending;
	private final String[] barcodes;

	ReadReceiptsByTypeTask(PaymentFormService owner, DocumentKind kind, boolean ascending, String[] barcodes, Waiter waiter) {
		this.owner = owner;
		this.kind = kind;
		this.ascending = ascending;
		this.barcodes = barcodes;
		this.waiter = waiter;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.readReceiptsByType(kind, ascending, barcodes);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
