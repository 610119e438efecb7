package unnamed;

/**
 * Task usuwajacy porcje asortymentu z bazy danych.
 * 
 */

class ProductDeleter implements Runnable {

	/**
	 * 
	 * @param pid
	 *            Identyfikator asortymentu
	 * @param latch
	 *            Blokada do synchronizacji wykonania.
	 */
	ProductDeleter(ProductGroupRepository owner, final ProductId pid, final Latch latch) {
		this.owner = owner;
		this.latch = latch;
		this.productId = pid;
	}

	@Override
	public void run() {
		try {
			owner.repository.deleteProduct(productId);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} catch (ProductDeleteException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			// Released in finally so deleteProduct wakes after any outcome.
			latch.release();
		}
	}

	private ProductId productId;
	private Latch latch;
	ServiceException error = null;
	final ProductGroupRepository owner;
}
