/*
 * Searches receipts by the given ids, matched as Id or as number according to mode, and by date
 * range and category, optionally narrowed by a product and a price. The record set goes to result,
 * and any service or runtime failure goes to error as an OperationException. The waiter is
 * released in finally in both cases.
 */
package unnamed;

/** Zadanie PaymentFormService: wyszukuje paragony; zwalnia oczekujacego po zakonczeniu. */
class SearchReceiptsTask implements Runnable {
	final PaymentFormService owner;
	OperationException error = null;
	RecordSet result = null;
	private final Waiter waiter;
	private final int[] ids;
	private final DateTime from;
	private final DateTime to;
	private final SearchMode mode;
	/**
	 * SearchDocumentsTask calls the same backend method with null here and in price.
	 */
	private final ProductId productId;
	private final Integer price;
	private final ReceiptCategory category;

	SearchReceiptsTask(PaymentFormService owner, int[] ids, DateTime from, DateTime to, Waiter waiter, SearchMode mode, ProductId productId, Integer price, ReceiptCategory category) {
		this.owner = owner;
		this.ids = ids;
		this.from = from;
		this.to = to;
		this.waiter = waiter;
		this.mode = mode;
		this.productId = productId;
		this.price = price;
		this.category = category;
	}

	@Override
	public void run() {
		try {
			result = owner.backend.searchReceipts(ids, from, to, mode, productId, price, category);
		} catch (ServiceException | RuntimeException e) {
			error = new OperationException(e.getMessage(), e);
		} finally {
			waiter.release();
		}
	}
}
