/*
 * Loads image records for an account and an image name on a worker thread and leaves images or
 * error for the caller waiting on done.
 */
package unnamed;

import java.util.ArrayList;

class ImageTask implements Runnable 
{
	final PointsServiceImpl owner;	
	ServiceException error = null;

	ArrayList<ImageRecord> images; 
	
	private TaskDone done = null;

	Integer account = null;
	String imageName = null;
	
	
	public ImageTask(PointsServiceImpl owner, TaskDone done, Integer account, String imageName) {
		super();
		this.owner = owner;
		
		this.done = done;
		
		this.account = account;
		this.imageName = imageName;
		
	}
	
	@Override
	public void run() {
		try {
			// The server takes the name first and the account second, the reverse of the
			// constructor's order.
			images = owner.server.getImages(imageName, account);
		} catch(ServiceException e) {
			error = e;
		} catch(RuntimeException e) {
			error = new ServiceException(e.getMessage(),e);
		} finally {
			done.signal();
		}
	}
}
