/*
 * Reads the fleet code for a product and card number on a worker thread. A ServiceException is
 * kept as it is, a RuntimeException is wrapped, and done is signalled either way.
 */
package unnamed;

class FleetCodeTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;

	String fleetCode = null; 
	
	private TaskDone done = null;
	private String cardNo;
	private ProductId product;
	
	FleetCodeTask(PointsServiceImpl owner, TaskDone done, ProductId product, String cardNo) {
		super();
		this.owner = owner;
		
		this.done = done;
		this.cardNo = cardNo;
		this.product = product;
	}
	
	@Override
	public void run() {
		try {
			fleetCode = owner.server.getFleetCode(product, cardNo);
		} catch(ServiceException e) {
			error = e;
		} catch(RuntimeException e) {
			error = new ServiceException(e.getMessage(),e);
		} finally {
			done.signal();
		}
	}
}
