/*
 * Counts discount rules on a worker thread for the given byCard flag and context; the caller reads
 * count or error after done is signalled.
 */
package unnamed;

class DiscountCountTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;

	/**
	 * This keeps 0 when the server call fails, so error must be checked before count is trusted.
	 */
	int count = 0; 
	
	private TaskDone done = null;
	private boolean byCard = false;
	private DiscountContext ruleContext;
	
	DiscountCountTask(PointsServiceImpl owner, TaskDone done, boolean byCard, DiscountContext ruleContext) {
		super();
		this.owner = owner;
		
		this.done = done;
		
		this.byCard = byCard;
		this.ruleContext = ruleContext;
	}
	
	@Override
	public void run() {
		try {
			count = owner.server.getDiscountCount(byCard, ruleContext);
		} catch(ServiceException e) {
			error = e;
		} catch(RuntimeException e) {
			error = new ServiceException(e.getMessage(),e);
		} finally {
			done.signal();
		}
	}
}
