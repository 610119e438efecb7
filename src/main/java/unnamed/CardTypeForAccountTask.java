/*
 * Looks up the card type for a card number and account on a worker thread, stores result or error,
 * and then signals done.
 */
package unnamed;

class CardTypeForAccountTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;

	Integer result = null; 
	
	private TaskDone done = null;
	private String cardNo = "";
	private Integer account;
	
	CardTypeForAccountTask(PointsServiceImpl owner, TaskDone done, String cardNo, Integer account) {
		super();
		this.owner = owner;
		
		this.done = done;
		
		this.cardNo = cardNo;
		
		this.account = account;
	}
	
	@Override
	public void run() {
		try {
			result = owner.server.getCardTypeForAccount(cardNo, account);
		} catch(Exception e) {
			error = new ServiceException(e.getMessage(),e);
		} finally {
			done.signal();
		}
	}
}
