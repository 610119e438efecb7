/*
 * Reads the auto-label product ids through the owner's repository: run() fills result or error,
 * wrapping unchecked exceptions as ServiceException, and releases the latch in finally, so a
 * waiter wakes after a failure too and should check error first.
 */
package unnamed;

import java.util.HashSet;

/**
 * Task czytajacy asortymenty z automatycznym wydrukiem etykiet.
 */
class AutoLabelProductsReader implements Runnable {
	AutoLabelProductsReader(ProductGroupRepository owner, final WaitableLatch latch) {
		this.owner = owner;
		this.latch = latch;
	}

	@Override
	public void run() {
		try {
			result = owner.repository.readAutoLabelProducts();
		} catch (ServiceException e) {
			error = e;
		} catch (RuntimeException e) {
			error = new ServiceException(e.getMessage(), e);
		} finally {
			latch.release();
		}
	}

	private final Latch latch;
	HashSet<ProductId> result = null;
	ServiceException error = null;
	final ProductGroupRepository owner;
}
