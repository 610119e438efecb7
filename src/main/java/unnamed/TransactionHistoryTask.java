/*
 * Reads a card's transaction history on a worker thread and keeps history or error for the waiting
 * caller. A ServiceException is kept, a RuntimeException is wrapped, and done is signalled in
 * every case.
 */
package unnamed;

class TransactionHistoryTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;

	TransactionHistory history = null; 
	
	private TaskDone done = null;
	private String cardNo = "";
	
	TransactionHistoryTask(PointsServiceImpl owner, TaskDone done, String cardNo) {
		super();
		this.owner = owner;
		
		this.done = done;
		this.cardNo = cardNo;
	}
	
	@Override
	public void run() {
		try {
			history = owner.server.getTransactionHistory(cardNo);
		} catch(ServiceException e) {
			error = e;
		} catch(RuntimeException e) {
			error = new ServiceException(e.getMessage(),e);
		} finally {
			done.signal();
		}
	}
}
