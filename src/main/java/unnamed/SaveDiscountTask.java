/*
 * Writes a discount for a card through the owner's server on a worker thread; it sets only error,
 * which the caller checks after done is signalled.
 */
package unnamed;

class SaveDiscountTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;

	/**
	 * Starts as zero but is overwritten by the constructor argument.
	 */
	Points discount = PointsUtil.ZERO;
	
	private TaskDone done = null;
	private String cardNo;
	
	SaveDiscountTask(PointsServiceImpl owner, TaskDone done, String cardNo, Points discount) {
		super();
		this.owner = owner;
		
		this.done = done;
		this.cardNo = cardNo;
		this.discount = discount;
	}
	
	@Override
	public void run() {
		try {
			owner.server.saveCardDiscount(cardNo, discount);
		} catch(ServiceException e) {
			error = e;
		} catch(RuntimeException e) {
			error = new ServiceException(e.getMessage(),e);
		} finally {
			done.signal();
		}
	}
}
