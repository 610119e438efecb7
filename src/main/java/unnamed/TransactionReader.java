package unnamed;

/**
 * Wywolywany w watku, zwraca historie transakcji.
 *
 */
class TransactionReader implements Runnable {

	TransactionReader(CashDeskService service, final ProductId productId,
						final DateTime lastTransaction, final Latch latch) {
		this.service = service;
		this.productId = productId;
		this.latch = latch;
		this.params = lastTransaction;
	}
	
	@Override
	public void run() {
		try {
			// The same latch is also handed to the data source call, and it is released again
			// below.
			result = new ClientTransactionData(service.dataSource.readTransactions(productId, params, this.latch));
		} catch (ServiceException e) {
			this.error = e;
		} catch (RuntimeException e) {
			// Runtime failures become ServiceException, which readTransactions catches and wraps
			// into PosServiceException.
			this.error = new ServiceException(e.getMessage(), e);
		} finally {
			this.latch.release();
		}
	}		
	
	final CashDeskService service;
	public ClientTransactionData result = null;
	ServiceException error = null;
	private Latch latch = null;
	private ProductId productId;
	private DateTime params;
}
