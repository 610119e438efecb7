/*
 * Saves the given product id set through the owner's repository: run() records any failure in
 * error, with unchecked exceptions wrapped as ServiceException, and releases the latch in finally,
 * so the waiter resumes on success and failure alike and must check error afterwards.
 */
package unnamed;

import java.util.HashSet;

/**
 * Task zapisujacy zbior asortymentow z automatycznym wydrukiem etykiet.
 */
class AutoLabelProductsSaver implements Runnable {
	AutoLabelProductsSaver(ProductGroupRepository owner, final HashSet<ProductId> products, final WaitableLatch latch) {
		this.owner = owner;
		this.products = products;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			owner.repository.saveAutoLabelProducts(products);
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			latch.release();
		}
	}

	private final HashSet<ProductId> products;
	private final Latch latch;
	ServiceException error = null;
	final ProductGroupRepository owner;
}
