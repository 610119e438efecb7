/*
 * Runs a receipt search on the owner's backend with null product and price arguments and keeps the
 * record set in result. Service and runtime failures are both wrapped into one OperationException
 * in error. The waiter is released in finally, so afterwards the caller can read either field.
 */
package unnamed;

/** Zadanie PaymentFormService: wyszukuje dokumenty; zwalnia oczekujacego po zakonczeniu. */
class SearchDocumentsTask implements Runnable {
	final PaymentFormService owner;
	OperationException error = null;
	RecordSet result = null;
	private final Waiter waiter;
	private final int[] ids;
	private final DateTime from;
	private final DateTime to;
	private final SearchMode mode;
	private final ReceiptCategory category;

	SearchDocumentsTask(PaymentFormService owner, int[] ids, DateTime from, DateTime to, Waiter waiter, SearchMode mode, ReceiptCategory category) {
		this.owner = owner;
		this.ids = ids;
		this.from = from;
		this.to = to;
		this.waiter = waiter;
		this.mode = mode;
		this.category = category;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.searchReceipts(ids, from, to, mode, null, null, category);
		} catch (ServiceException | RuntimeException e) {
			error = new OperationException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
