/*
 * Reads the transaction history of one POS since lastTransaction on a worker thread and wraps it
 * in ClientTransactionData for CashDeskService.readTransactions.
 */
package unnamed;

/**
 * Wywolywany w watku, zwraca historie transakcji.
 *
 */
class TransactionReader implements Runnable {

	TransactionReader(CashDeskService service, final ProductId posId,
						final DateTime lastTransaction, final Latch latch) {
		this.service = service;
		this.posId = posId;
		this.latch = latch;
		this.lastTransaction = lastTransaction;
	}
	
	@Override
	public void run() {
		try {
			// The latch is passed into the repository read and is also released in finally below.
			result = new ClientTransactionData(service.dataSource.readTransactions(posId, lastTransaction, this.latch));
		} catch (ServiceException e) {
			this.error = e;
		} catch (RuntimeException e) {
			// Runtime failures become ServiceException, the type readTransactions catches.
			this.error = new ServiceException(e.getMessage(), e);
		} finally {
			this.latch.release();
		}
	}		
	
	final CashDeskService service;
	public ClientTransactionData result = null;
	ServiceException error = null;
	private Latch latch = null;
	private ProductId posId;
	private DateTime lastTransaction;
}
