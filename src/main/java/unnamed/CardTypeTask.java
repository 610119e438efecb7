/*
 * Worker that fetches a card's type from the owner's server and stores result or a wrapped error
 * before releasing done.
 */
package unnamed;

class CardTypeTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;

	Integer result = null; 
	
	private TaskDone done = null;
	private String cardNo = "";
	
	CardTypeTask(PointsServiceImpl owner, TaskDone done, String cardNo) {
		super();
		this.owner = owner;
		
		this.done = done;
		
		this.cardNo = cardNo;
	}
	
	@Override
	public void run() {
		try {
			result = owner.server.getCardType(cardNo);
		} catch(Exception e) {
			// Even a ServiceException is wrapped here rather than passed on as it is.
			error = new ServiceException(e.getMessage(),e);
		} finally {
			done.signal();
		}
	}
}
