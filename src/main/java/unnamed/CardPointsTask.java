/*
 * Reads one card's points from the owner's server on a worker thread, leaving either points or
 * error set for the caller that waits on done.
 */
package unnamed;

class CardPointsTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;
	Points 	points = null;
	private TaskDone done = null;
	private String cardNo;
	
	CardPointsTask(PointsServiceImpl owner, TaskDone done, String cardNo) {
		super();
		this.owner = owner;
		
		this.done = done;
		this.cardNo = cardNo;
	}
	
	@Override
	public void run() {
		try {
			points = owner.server.getCardPoints(cardNo);
		} catch(ServiceException e) {
			error = e;
		} catch(RuntimeException e) {
			error = new ServiceException(e.getMessage(),e);
		} finally {
			// This runs on every outcome, so the waiter is released even after a failure.
			done.signal();
		}
	}

}
