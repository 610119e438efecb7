/*
 * Reads the product list from owner.repository on a worker thread, storing the cursor in result or
 * the failure in error, then releases the latch so the waiting caller resumes.
 */
package unnamed;

/**
 * Laduje liste asortymentu.
 *
 */
class ProductListLoader implements Runnable {

	/**
	 * Laduje liste asortymentu.
	 * 
	 * @param latch
	 *            Blokada do synchronizacjiwykonania.
	 */
	ProductListLoader(ProductGroupRepository owner, final Latch latch) {
		this.owner = owner;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			result = owner.repository.readProducts();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			latch.release();
		}
	}

	TransactionHistory result = null;
	ServiceException error = null;
	private Latch latch;
	final ProductGroupRepository owner;
}
